/*
 * Models a pane layout as a typed value whose nine settings (background color, contents,
 * collapsibility, initial collapse, width, actions, padding, divider, accessibility text) live in
 * the property store inherited from Component. They are reached only through setProperty and the
 * get*Property calls. Enum settings are written as their constant names and turned back into
 * constants with valueOf on every read. hashCode and equals both read through the same getters,
 * which keeps the two consistent. create hands new values to CdtModelFactory with this pane's
 * datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ContentLayoutPadding;
import com.torneno.core.expr.portable.cdt.PaneBackgroundColor;
import com.torneno.core.expr.portable.cdt.PaneConstants;
import com.torneno.core.expr.portable.cdt.PaneWidth;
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

/**
 * With PROPERTY access, JAXB marshals this type through its getter/setter pairs. propOrder fixes
 * the element order to the listed sequence, and new instances come from ObjectFactory's
 * createPane.
 */
@Hidden
@XmlAccessorType(value=XmlAccessType.PROPERTY)
@XmlRootElement(namespace="http://www.talsatra.com/ae/types/2009", name="pane")
@XmlType(name="Pane", namespace="http://www.talsatra.com/ae/types/2009", propOrder={"backgroundColor", "contents", "isCollapsible", "isInitiallyCollapsed", "width", "actions", "padding", "showPaneDivider", "accessibilityText"}, factoryClass = com.torneno.type.cdt.ObjectFactory.class, factoryMethod = "createPane")
public class Pane extends Component implements HasContents, IsLayout {

  // Wraps an existing typed value; the datatype and stored properties come from tv as Component
  // handles them.
  public Pane(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public Pane(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Builds an empty pane by resolving the pane datatype by its qualified name, so the provider
  // must know PaneConstants.QNAME.
  public Pane(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(PaneConstants.QNAME), datatypeProvider);
  }

  // Lets subclasses supply their own datatype instead of the pane one.
  protected Pane(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  // Stores the constant's name rather than the enum itself, and a null argument writes null.
  public void setBackgroundColor(PaneBackgroundColor backgroundColor) {
    setProperty("backgroundColor", backgroundColor != null ? backgroundColor.name() : null);
  }

  @XmlElement(defaultValue="WHITE")
  public PaneBackgroundColor getBackgroundColor() {
    // WHITE's name is passed as the fallback to getStringProperty. A stored string that names no
    // PaneBackgroundColor constant makes valueOf throw IllegalArgumentException.
    String backgroundColor = getStringProperty("backgroundColor", PaneBackgroundColor.WHITE.name());
    return isNullOrEmpty(backgroundColor) ? null : PaneBackgroundColor.valueOf(backgroundColor);
  }

  @Override
  public void setContents(List<Object> contents) {
    setProperty("contents", contents);
  }

  @Override
  @XmlElement(nillable=false)
  public List<Object> getContents() {
    return getListProperty("contents");
  }

  public void setIsCollapsible(Boolean isCollapsible) {
    setProperty("isCollapsible", isCollapsible);
  }

  // Returns the raw stored object cast to Boolean with no fallback. A stored non-Boolean makes the
  // cast throw ClassCastException, and isIsInitiallyCollapsed and isShowPaneDivider read the same
  // way.
  public Boolean isIsCollapsible() {
    return (Boolean)getProperty("isCollapsible");
  }

  public void setIsInitiallyCollapsed(Boolean isInitiallyCollapsed) {
    setProperty("isInitiallyCollapsed", isInitiallyCollapsed);
  }

  public Boolean isIsInitiallyCollapsed() {
    return (Boolean)getProperty("isInitiallyCollapsed");
  }

  public void setWidth(PaneWidth width) {
    setProperty("width", width != null ? width.name() : null);
  }

  @XmlElement(defaultValue="AUTO")
  public PaneWidth getWidth() {
    // Same conversion as the background color, with AUTO's name as the fallback.
    String width = getStringProperty("width", PaneWidth.AUTO.name());
    return isNullOrEmpty(width) ? null : PaneWidth.valueOf(width);
  }

  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }

  @Override
  @XmlElement(nillable=false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  public void setPadding(ContentLayoutPadding padding) {
    setProperty("padding", padding != null ? padding.name() : null);
  }

  public ContentLayoutPadding getPadding() {
    // Unlike background color and width, padding passes no fallback name to getStringProperty.
    String padding = getStringProperty("padding");
    return isNullOrEmpty(padding) ? null : ContentLayoutPadding.valueOf(padding);
  }

  public void setShowPaneDivider(Boolean showPaneDivider) {
    setProperty("showPaneDivider", showPaneDivider);
  }

  public Boolean isShowPaneDivider() {
    return (Boolean)getProperty("showPaneDivider");
  }

  public void setAccessibilityText(String accessibilityText) {
    setProperty("accessibilityText", accessibilityText);
  }

  public String getAccessibilityText() {
    return getStringProperty("accessibilityText");
  }

  @Override
  public int hashCode() {
    // Hashes the converted getter values rather than raw stored strings, so it agrees with equals,
    // which compares the same nine getters.
    return hash(getBackgroundColor(),
                getContents(),
                isIsCollapsible(),
                isIsInitiallyCollapsed(),
                getWidth(),
                getActions(),
                getPadding(),
                isShowPaneDivider(),
                getAccessibilityText());
  }

  @Override
  public boolean equals(Object object) {
    // The instanceof test runs first, so a null argument returns false before the identity check;
    // subclasses of Pane pass this test.
    if (!(object instanceof Pane)) return false;
    if (this == object) return true;
    Pane gold = (Pane) object;
    // Values are compared after conversion by the getters, for example two stored "WHITE" strings
    // both become the enum WHITE. The && chain stops at the first mismatch.
    return equal(getBackgroundColor(), gold.getBackgroundColor()) &&
           equal(getContents(), gold.getContents()) &&
           equal(isIsCollapsible(), gold.isIsCollapsible()) &&
           equal(isIsInitiallyCollapsed(), gold.isIsInitiallyCollapsed()) &&
           equal(getWidth(), gold.getWidth()) &&
           equal(getActions(), gold.getActions()) &&
           equal(getPadding(), gold.getPadding()) &&
           equal(isShowPaneDivider(), gold.isShowPaneDivider()) &&
           equal(getAccessibilityText(), gold.getAccessibilityText());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // Passes this pane's provider so the factory-built value resolves its types against the same
    // provider; T is inferred at the call site.
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
