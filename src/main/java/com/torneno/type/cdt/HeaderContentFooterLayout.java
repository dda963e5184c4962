/*
 * Models a layout component with header, content and footer slots, plus actions, divider flags, a
 * width, content style, shape and border settings. Every setting is a named property in the
 * Component base class, and JAXB serialises them in the propOrder sequence. Boolean flags are read
 * with a false fallback, and the width is stored as an enum name and rebuilt on read. Equality and
 * hashing are derived from the same eleven getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.FormLayoutWidth;
import com.torneno.core.expr.portable.cdt.HeaderContentFooterLayoutConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "headerContentFooterLayout", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
    factoryClass = ObjectFactory.class,
    factoryMethod = "createHeaderContentFooterLayout",
    namespace = "http://www.talsatra.com/ae/types/2009",
    name = "HeaderContentFooterLayout",
    propOrder = {
        "header",
        "content",
        "footer",
        "actions",
        "isConvertedHCL",
        "hideHeaderDivider",
        "hideFooterDivider",
        "width",
        "contentStyle",
        "shape",
        "showBorder"})
public class HeaderContentFooterLayout extends Component implements IsLayout {

  public HeaderContentFooterLayout(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public HeaderContentFooterLayout(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public HeaderContentFooterLayout(ExtendedDataTypeProvider datatypeProvider) {
    // Looks up the layout's datatype by its qualified name, so the provider must already have that
    // type registered.
    super(datatypeProvider.getTypeByQualifiedName(HeaderContentFooterLayoutConstants.QNAME), datatypeProvider);
  }

  protected HeaderContentFooterLayout(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  // The header, content and footer slots each take any Object and are stored without type checks.
  public void setHeader(Object header) {
    setProperty("header", header);
  }

  public Object getHeader() {
    return getProperty("header");
  }

  public void setContent(Object content) {
    setProperty("content", content);
  }

  public Object getContent() {
    return getProperty("content");
  }

  public void setFooter(Object footer) {
    setProperty("footer", footer);
  }

  public Object getFooter() {
    return getProperty("footer");
  }

  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }

  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  public void setIsConvertedHCL(boolean isConvertedHCL) {
    setProperty("isConvertedHCL", isConvertedHCL);
  }

  public boolean isIsConvertedHCL() {
    // The getProperty result is cast to primitive boolean, with false as the fallback. The doubled
    // "Is" maps to the JAXB property "isConvertedHCL" named in propOrder.
    return (boolean) getProperty("isConvertedHCL", false);
  }

  public void setHideHeaderDivider(boolean hideHeaderDivider) {
    setProperty("hideHeaderDivider", hideHeaderDivider);
  }

  public boolean isHideHeaderDivider() {
    return (boolean) getProperty("hideHeaderDivider", false);
  }

  public void setHideFooterDivider(boolean hideFooterDivider) {
    setProperty("hideFooterDivider", hideFooterDivider);
  }

  public boolean isHideFooterDivider() {
    return (boolean) getProperty("hideFooterDivider", false);
  }

  public void setWidth(FormLayoutWidth width) {
    // Stores only the FormLayoutWidth constant's name, or null when no width is given.
    setProperty("width", (width != null) ? width.name() : null);
  }

  @XmlElement(defaultValue = "FULL")
  public FormLayoutWidth getWidth() {
    // "FULL" is passed as the fallback name. A stored null or empty string returns null, and any
    // other string is resolved with valueOf. For example, a stored "FULL" gives
    // FormLayoutWidth.FULL, while a name that matches no constant throws IllegalArgumentException.
    String s = getStringProperty("width", FormLayoutWidth.FULL.name());
    return (isNullOrEmpty(s)) ? null : FormLayoutWidth.valueOf(s);
  }

  public void setContentStyle(String contentStyle) {
    setProperty("contentStyle", contentStyle);
  }

  @XmlElement(required = true)
  public String getContentStyle() {
    // Marked required in the schema, as shape is, but the getter passes no fallback and returns
    // whatever string is stored.
    return getStringProperty("contentStyle");
  }

  public void setShape(String shape) {
    setProperty("shape", shape);
  }

  @XmlElement(required = true)
  public String getShape() {
    return getStringProperty("shape");
  }

  public void setShowBorder(boolean showBorder) {
    setProperty("showBorder", showBorder);
  }

  public boolean isShowBorder() {
    return (boolean) getProperty("showBorder", false);
  }

  @Override
  public int hashCode() {
    // Covers exactly the properties that equals compares, so equal layouts hash equally.
    return hash(getHeader(), getContent(), getFooter(), getActions(), isIsConvertedHCL(), isHideHeaderDivider(), isHideFooterDivider(),
        getWidth(), getContentStyle(), getShape(), isShowBorder());
  }

  @Override
  public boolean equals(Object object) {
    // Equals should return false if classes don't match
    if (!(object instanceof HeaderContentFooterLayout)) {
      // A null argument also ends here, because instanceof is false for null.
      return false;
    }

    // Check equality
    if (this == object) {
      return true;
    }
    HeaderContentFooterLayout headerContentFooterLayout = (HeaderContentFooterLayout) object;
    // The chain stops at the first property that differs. The slots are compared through their own
    // equals methods.
    return equal(getHeader(), headerContentFooterLayout.getHeader()) &&
        equal(getContent(), headerContentFooterLayout.getContent()) &&
        equal(getFooter(), headerContentFooterLayout.getFooter()) &&
        equal(getActions(), headerContentFooterLayout.getActions()) &&
        equal(isIsConvertedHCL(), headerContentFooterLayout.isIsConvertedHCL()) &&
        equal(isHideHeaderDivider(), headerContentFooterLayout.isHideHeaderDivider()) &&
        equal(isHideFooterDivider(), headerContentFooterLayout.isHideFooterDivider()) &&
        equal(getWidth(), headerContentFooterLayout.getWidth()) &&
        equal(getContentStyle(), headerContentFooterLayout.getContentStyle()) &&
        equal(getShape(), headerContentFooterLayout.getShape()) &&
        equal(isShowBorder(), headerContentFooterLayout.isShowBorder());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // Hands nested typed values to the shared model factory, using this layout's datatype
    // provider.
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
