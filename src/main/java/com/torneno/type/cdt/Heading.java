/*
 * Models a heading component whose eleven fields, from text and size through the two margins and
 * preventWrapping, live in the Component property store under string keys rather than in Java
 * fields. JAXB reads and writes it through these accessors in propOrder order and creates
 * instances through ObjectFactory.createHeading. Enum-typed fields are stored as name() strings
 * and converted back with valueOf on read, with each getter passing its default constant's name as
 * the fallback; color stays a plain string. equals and hashCode use the same set of getters, which
 * keeps the two consistent, and create delegates to CdtModelFactory.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ComponentAlign;
import com.torneno.core.expr.portable.cdt.HasColor;
import com.torneno.core.expr.portable.cdt.HasLink;
import com.torneno.core.expr.portable.cdt.HeadingConstants;
import com.torneno.core.expr.portable.cdt.HeadingFontWeight;
import com.torneno.core.expr.portable.cdt.HeadingSize;
import com.torneno.core.expr.portable.cdt.HeadingTag;
import com.torneno.core.expr.portable.cdt.MarginBelow;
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
@XmlAccessorType(value = XmlAccessType.PROPERTY)
@XmlRootElement(name = "heading", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createHeading", name = "Heading", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
      "text",
      "size",
      "headingTag",
      "color",
      "fontWeight",
      "link",
      "actions",
      "align",
      "marginAbove",
      "marginBelow",
      "preventWrapping"
})
public class Heading extends Component implements HasColor, HasLink, Formattable {
  public Heading(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public Heading(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Looks the datatype up by HeadingConstants.QNAME, so a blank heading needs only a provider.
  public Heading(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(HeadingConstants.QNAME), datatypeProvider);
  }

  // Lets subclasses supply an already resolved datatype instead of looking it up by qualified
  // name.
  protected Heading(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setText(String text) {
    setProperty("text", text);
  }

  public String getText() {
    return getStringProperty("text");
  }

  public void setSize(HeadingSize size) {
    setProperty("size", size != null ? size.name() : null);
  }

  @XmlElement(defaultValue = "MEDIUM_PLUS")
  public HeadingSize getSize() {
    // Passes the name of MEDIUM_PLUS as the fallback. A stored null or empty string still maps to
    // null, and an unknown name makes valueOf throw IllegalArgumentException; a stored
    // "MEDIUM_PLUS" returns HeadingSize.MEDIUM_PLUS.
    String size = getStringProperty("size", HeadingSize.MEDIUM_PLUS.name());
    return isNullOrEmpty(size) ? null : HeadingSize.valueOf(size);
  }

  public void setHeadingTag(HeadingTag headingTag) {
    setProperty("headingTag", headingTag != null ? headingTag.name() : null);
  }

  @XmlElement(defaultValue = "H3")
  public HeadingTag getHeadingTag() {
    // Reads with the name of HeadingTag.H_3 as the fallback. As in the other enum getters, a null
    // or empty string becomes null.
    String headingTag = getStringProperty("headingTag", HeadingTag.H_3.name());
    return isNullOrEmpty(headingTag) ? null : HeadingTag.valueOf(headingTag);
  }

  public void setColor(String color) {
    setProperty("color", color);
  }

  @Override
  @XmlElement(defaultValue = "STANDARD")
  public String getColor() {
    // Color is kept as a free-form string with "STANDARD" as the fallback, so no enum check
    // happens on write or read.
    return getStringProperty("color", "STANDARD");
  }

  public void setFontWeight(HeadingFontWeight fontWeight) {
    setProperty("fontWeight", fontWeight != null ? fontWeight.name() : null);
  }

  @XmlElement(defaultValue = "REGULAR")
  public HeadingFontWeight getFontWeight() {
    String fontWeight = getStringProperty("fontWeight", HeadingFontWeight.REGULAR.name());
    return isNullOrEmpty(fontWeight) ? null : HeadingFontWeight.valueOf(fontWeight);
  }

  public void setLink(Object link) {
    // The link is stored as an untyped Object and returned unchanged by getLink.
    setProperty("link", link);
  }

  @Override
  public Object getLink() {
    return getProperty("link");
  }

  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }

  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  public void setAlign(ComponentAlign align) {
    setProperty("align", align != null ? align.name() : null);
  }

  @XmlElement(defaultValue = "START")
  public ComponentAlign getAlign() {
    String align = getStringProperty("align", ComponentAlign.START.name());
    return isNullOrEmpty(align) ? null : ComponentAlign.valueOf(align);
  }

  // marginAbove uses the MarginBelow enum, the same type as marginBelow, so both accept the same
  // constants and both are stored as name strings.
  public void setMarginAbove(MarginBelow marginAbove) {
    setProperty("marginAbove", marginAbove != null ? marginAbove.name() : null);
  }

  @XmlElement(defaultValue = "NONE")
  public MarginBelow getMarginAbove() {
    // The fallback here is NONE, whereas getMarginBelow passes STANDARD, so the two margins read
    // back differently from the same store.
    String marginAbove = getStringProperty("marginAbove", MarginBelow.NONE.name());
    return isNullOrEmpty(marginAbove) ? null : MarginBelow.valueOf(marginAbove);
  }

  public void setMarginBelow(MarginBelow marginBelow) {
    setProperty("marginBelow", marginBelow != null ? marginBelow.name() : null);
  }

  @XmlElement(defaultValue = "STANDARD")
  public MarginBelow getMarginBelow() {
    String marginBelow = getStringProperty("marginBelow", MarginBelow.STANDARD.name());
    return isNullOrEmpty(marginBelow) ? null : MarginBelow.valueOf(marginBelow);
  }

  public void setPreventWrapping(Boolean preventWrapping) {
    setProperty("preventWrapping", preventWrapping);
  }

  @XmlElement(defaultValue = "false")
  public Boolean isPreventWrapping() {
    // Returns the boxed Boolean, so equals compares it directly, without the Boolean.valueOf
    // wrapping that HeaderText needs for its primitive flag.
    return getProperty("preventWrapping", Boolean.valueOf(false));
  }

  @Override
  public int hashCode() {
    // The argument list mirrors the equality checks in equals field for field, so equal headings
    // produce equal hashes.
    return hash(getText(), getSize(), getHeadingTag(), getColor(), getFontWeight(), getLink(), getActions(),
        getAlign(), getMarginAbove(), getMarginBelow(), isPreventWrapping());
  }

  @Override
  public boolean equals(Object obj) {
    // A null argument fails the instanceof test and returns false.
    if (!(obj instanceof Heading)) {
      return false;
    } else if (this == obj) {
      return true;
    }

    Heading that = (Heading) obj;
    return equal(this.getText(), that.getText()) &&
        equal(this.getSize(), that.getSize()) &&
        equal(this.getHeadingTag(), that.getHeadingTag()) &&
        equal(this.getColor(), that.getColor()) &&
        equal(this.getFontWeight(), that.getFontWeight()) &&
        equal(this.getLink(), that.getLink()) &&
        equal(this.getActions(), that.getActions()) &&
        equal(this.getAlign(), that.getAlign()) &&
        equal(this.getMarginAbove(), that.getMarginAbove()) &&
        equal(this.getMarginBelow(), that.getMarginBelow()) &&
        equal(this.isPreventWrapping(), that.isPreventWrapping());
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue tv) {
    return (T) CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
