/*
 * Wraps a typed value of the dynamic link datatype and exposes its fields as JavaBean properties
 * for JAXB. Each setter stores its argument under a string key through the inherited setProperty,
 * and the matching getter reads the same key back, so each pair of literals must stay identical. A
 * second group of read-only getters takes expansion and confirmation settings from foreign
 * attributes instead of typed properties. hashCode and equals work over the same fourteen values,
 * and create builds a model object from a raw value through CdtModelFactory.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ConfirmButtonStyle;
import com.torneno.core.expr.portable.cdt.DynamicLinkConstants;
import com.torneno.core.expr.portable.cdt.HasDisabled;
import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.ProducesValue;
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
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * The propOrder entries must match the property names derived from the getters, and they also fix
 * the order of elements in the XML output.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "dynamicLink", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
    name = "DynamicLink",
    namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = {"label", "value", "saveInto", "actions", "tooltip", "href", "icon", "disabled"},
    factoryClass = ObjectFactory.class,
    factoryMethod = "createDynamicLink")
public class DynamicLink extends Component implements HasDisabled, HasLabel, ProducesValue<TypedValue>, GridLink {
  public DynamicLink(TypedValue value, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(value, extendedDataTypeProvider);
  }

  public DynamicLink(IsTypedValue value, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(value, extendedDataTypeProvider);
  }

  public DynamicLink(ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(extendedDataTypeProvider.getTypeByQualifiedName(DynamicLinkConstants.QNAME), extendedDataTypeProvider);
  }

  protected DynamicLink(Datatype datatype, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(datatype, extendedDataTypeProvider);
  }

  public void setLabel(String value) {
    setProperty("label", value);
  }

  @Override
  public String getLabel() {
    return getStringProperty("label");
  }

  public void setValue(TypedValue value) {
    setProperty("value", value);
  }

  @Override
  public TypedValue getValue() {
    return getTypedValueProperty("value");
  }

  public void setSaveInto(List<String> values) {
    setProperty("saveInto", values);
  }

  // Each entry is typed as the Save schema type, and nillable=true allows the list to be written
  // as an explicit nil element.
  @Override
  @XmlElement(nillable = true)
  @XmlSchemaType(name = "Save", namespace = "http://www.talsatra.com/ae/types/2009")
  public List<String> getSaveInto() {
    return getListProperty("saveInto");
  }

  public void setActions(List<Object> value) {
    setProperty("actions", value);
  }

  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  public void setTooltip(String value) {
    setProperty("tooltip", value);
  }

  public String getTooltip() {
    return getStringProperty("tooltip");
  }

  public void setHref(String value) {
    setProperty("href", value);
  }

  public String getHref() {
    return getStringProperty("href");
  }

  public void setIcon(RichTextFontAwesomeIcon value) {
    setProperty("icon", value);
  }

  public RichTextFontAwesomeIcon getIcon() {
    return (RichTextFontAwesomeIcon) getProperty("icon");
  }

  public void setDisabled(boolean value) {
    setProperty("disabled", value);
  }

  // Boolean.FALSE is passed as the fallback value, so this primitive getter has a defined result
  // even when no disabled value has been set.
  @Override
  public boolean isDisabled() {
    return getProperty("disabled", Boolean.FALSE);
  }

  // From here on the getters read foreign attributes by name and have no setters in this class.
  // This one returns a boxed Boolean, unlike isDisabled, so callers should null-check it before
  // unboxing.
  public Boolean getIsExpanded() {
    return getBooleanForeignAttribute("isExpanded");
  }

  public String getSecondaryLabel() {
    return getForeignAttribute("secondaryLabel");
  }

  public String getAction() {
    return getForeignAttribute("action");
  }

  public String getConfirmHeader() {
    return getForeignAttribute("confirmHeader");
  }

  public String getConfirmMessage() {
    return getForeignAttribute("confirmMessage");
  }

  public String getConfirmButtonLabel() {
    return getForeignAttribute("confirmButtonLabel");
  }

  public String getCancelButtonLabel() {
    return getForeignAttribute("cancelButtonLabel");
  }

  // Passes null as the default so that hashCode and equals compare only what is actually stored,
  // without substituting a fallback style.
  private ConfirmButtonStyle getConfirmButtonStyle() {
    return getConfirmButtonStyle(null);
  }

  // Resolves the confirmButtonStyle attribute against the constants in
  // ConfirmButtonStyle.values(), handing defaultValue through as the fallback.
  public ConfirmButtonStyle getConfirmButtonStyle(ConfirmButtonStyle defaultValue) {
    return getEnumForeignAttribute("confirmButtonStyle", defaultValue, ConfirmButtonStyle.values());
  }

  // Hashes the same fourteen values that equals compares. saveInto is in neither method, so two
  // links that differ only in saveInto are equal and hash alike. A field added to one method must
  // also be added to the other.
  @Override
  public int hashCode() {
    return hash(
        getLabel(),
        getValue(),
        getActions(),
        getTooltip(),
        getHref(),
        getIcon(),
        isDisabled(),
        getSecondaryLabel(),
        getAction(),
        getConfirmHeader(),
        getConfirmMessage(),
        getConfirmButtonLabel(),
        getCancelButtonLabel(),
        getConfirmButtonStyle());
  }

  @Override
  public boolean equals(Object obj) {
    // instanceof is false for null, so a null argument returns here before the cast. Subclasses
    // pass this check and are then compared by these same getters.
    if (!(obj instanceof DynamicLink)) {
      return false;
    }

    if (this == obj) {
      return true;
    }

    DynamicLink other = (DynamicLink) obj;
    return equal(getLabel(), other.getLabel())
        && equal(getValue(), other.getValue())
        && equal(getActions(), other.getActions()) && equal(getTooltip(), other.getTooltip())
        && equal(getHref(), other.getHref())
        && equal(getIcon(), other.getIcon())
        && equal(isDisabled(), other.isDisabled())
        && equal(getSecondaryLabel(), other.getSecondaryLabel())
        && equal(getAction(), other.getAction())
        && equal(getConfirmHeader(), other.getConfirmHeader())
        && equal(getConfirmMessage(), other.getConfirmMessage())
        && equal(getConfirmButtonLabel(), other.getConfirmButtonLabel())
        && equal(getCancelButtonLabel(), other.getCancelButtonLabel())
        && equal(getConfirmButtonStyle(), other.getConfirmButtonStyle());
  }

  // Delegates to CdtModelFactory with this object's datatype provider and casts the result
  // unchecked to the caller's T. A mismatched T fails with ClassCastException at the caller's
  // assignment.
  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue value) {
    return (T) CdtModelFactory.create(value, getDatatypeProvider());
  }
}
