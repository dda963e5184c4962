/*
 * Describes a search box component: its current value, placeholder, button and clear-icon labels,
 * an optional search mode dropdown, three flags, button style and colour, saveInto targets and
 * actions, all held in the property store inherited from Component. JAXB writes the twelve
 * propOrder properties through the getters and builds instances through
 * ObjectFactory.createSearchBoxWidget. A working indicator style is kept separately as a foreign
 * attribute. Equality and hashing use eleven of those properties plus the working indicator style;
 * saveInto is part of neither.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasDisabled;
import com.torneno.core.expr.portable.cdt.ProducesValue;
import com.torneno.core.expr.portable.cdt.SearchBoxWidgetConstants;
import com.torneno.core.expr.portable.cdt.WorkingIndicatorStyle;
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

@Hidden
@XmlRootElement(name = "searchBoxWidget", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createSearchBoxWidget", name = "SearchBoxWidget", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = { "value",
    "placeholder", "searchButtonLabel", "clearIconLabel", "searchModeDropdown", "isDesigner", "hideSearchButton", "disabled", "searchButtonStyle", "searchButtonColor", "saveInto",
    "actions" })
public class SearchBoxWidget extends Component implements HasDisabled, ProducesValue<java.lang.String>, HasPlaceholder, HasValue, HasWorkingIndicatorStyle {

  public SearchBoxWidget(TypedValue typedValue, ExtendedDataTypeProvider edtp) {
    super(typedValue, edtp);
  }

  public SearchBoxWidget(IsTypedValue typedValueProvider, ExtendedDataTypeProvider edtp) {
    super(typedValueProvider, edtp);
  }

  // Resolves the widget datatype from SearchBoxWidgetConstants.QNAME, then delegates to the
  // Datatype-based super constructor.
  public SearchBoxWidget(ExtendedDataTypeProvider edtp) {
    super(edtp.getTypeByQualifiedName(SearchBoxWidgetConstants.QNAME), edtp);
  }

  protected SearchBoxWidget(Datatype datatype, ExtendedDataTypeProvider edtp) {
    super(datatype, edtp);
  }

  public void setValue(String value) {
    setProperty("value", value);
  }

  @Override
  public String getValue() {
    return getStringProperty("value");
  }

  public void setPlaceholder(String placeholder) {
    setProperty("placeholder", placeholder);
  }

  @Override
  public String getPlaceholder() {
    return getStringProperty("placeholder");
  }

  public void setSearchButtonLabel(String searchButtonLabel) {
    setProperty("searchButtonLabel", searchButtonLabel);
  }

  public String getSearchButtonLabel() {
    return getStringProperty("searchButtonLabel");
  }

  public void setClearIconLabel(String clearIconLabel) {
    setProperty("clearIconLabel", clearIconLabel);
  }

  public String getClearIconLabel() {
    return getStringProperty("clearIconLabel");
  }

  public void setSearchModeDropdown(DropdownField searchModeDropdown) {
    setProperty("searchModeDropdown", searchModeDropdown);
  }

  public DropdownField getSearchModeDropdown() {
    // The stored value is cast to DropdownField, so a stored value of another type throws
    // ClassCastException here.
    return (DropdownField) getProperty("searchModeDropdown");
  }

  public void setIsDesigner(boolean isDesigner) {
    setProperty("isDesigner", isDesigner);
  }

  // Each boolean getter in this class passes false as the fallback, so an unset isDesigner,
  // hideSearchButton or disabled reads as false.
  public boolean isIsDesigner() {
    return getProperty("isDesigner", false).booleanValue();
  }

  public void setHideSearchButton(boolean hideSearchButton) {
    setProperty("hideSearchButton", hideSearchButton);
  }

  public boolean isHideSearchButton() {
    return getProperty("hideSearchButton", false).booleanValue();
  }

  public void setDisabled(boolean disabled) {
    setProperty("disabled", disabled);
  }

  @Override
  public boolean isDisabled() {
    return getProperty("disabled", false).booleanValue();
  }

  public void setSearchButtonStyle(String searchButtonStyle) {
    setProperty("searchButtonStyle", searchButtonStyle);
  }

  // required = true makes searchButtonStyle, and searchButtonColor below, mandatory elements in
  // the generated schema, although the getter itself enforces nothing.
  @XmlElement(required = true)
  public String getSearchButtonStyle() {
    return getStringProperty("searchButtonStyle");
  }

  public void setSearchButtonColor(String searchButtonColor) {
    setProperty("searchButtonColor", searchButtonColor);
  }

  @XmlElement(required = true)
  public String getSearchButtonColor() {
    return getStringProperty("searchButtonColor");
  }

  public void setSaveInto(List<String> saveInto) {
    setProperty("saveInto", saveInto);
  }

  // saveInto is typed as the Save schema type in the ae types namespace and may be nil. It is left
  // out of hashCode and equals, so two widgets that differ only in saveInto compare equal.
  @Override
  @XmlElement(nillable = true)
  @XmlSchemaType(name = "Save", namespace = "http://www.talsatra.com/ae/types/2009")
  public List<String> getSaveInto() {
    return getListProperty("saveInto");
  }

  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }

  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  // This private zero-argument form is used only by hashCode and equals; its null default means an
  // unset attribute reads as null on both sides of a comparison.
  private WorkingIndicatorStyle getWorkingIndicatorStyle() {
    return getWorkingIndicatorStyle(null);
  }

  @Override
  public WorkingIndicatorStyle getWorkingIndicatorStyle(WorkingIndicatorStyle defaultValue) {
    return getEnumForeignAttribute("workingIndicatorStyle", defaultValue, WorkingIndicatorStyle.values());
  }

  @Override
  public int hashCode() {
    // Hashes the same twelve values that equals compares, in the same order.
    return hash(this.getValue(), this.getPlaceholder(), this.getSearchButtonLabel(), this.getClearIconLabel(), this.getSearchModeDropdown(),
        this.isIsDesigner(), this.isHideSearchButton(), this.isDisabled(), this.getSearchButtonStyle(), this.getSearchButtonColor(), this.getActions(), this.getWorkingIndicatorStyle());
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof SearchBoxWidget)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    final SearchBoxWidget that = (SearchBoxWidget) object;
    // The boolean flags are boxed for the shared equal helper; a null argument has already
    // returned false at the instanceof check.
    return equal(this.getValue(), that.getValue())
        && equal(this.getPlaceholder(), that.getPlaceholder())
        && equal(this.getSearchButtonLabel(), that.getSearchButtonLabel())
        && equal(this.getClearIconLabel(), that.getClearIconLabel())
        && equal(this.getSearchModeDropdown(), that.getSearchModeDropdown())
        && equal(Boolean.valueOf(this.isIsDesigner()), Boolean.valueOf(that.isIsDesigner()))
        && equal(Boolean.valueOf(this.isHideSearchButton()), Boolean.valueOf(that.isHideSearchButton()))
        && equal(Boolean.valueOf(this.isDisabled()), Boolean.valueOf(that.isDisabled()))
        && equal(this.getSearchButtonStyle(), that.getSearchButtonStyle())
        && equal(this.getSearchButtonColor(), that.getSearchButtonColor())
        && equal(this.getActions(), that.getActions())
        && equal(this.getWorkingIndicatorStyle(), that.getWorkingIndicatorStyle());
  }

  @Override
  public <T> T create(IsTypedValue value) {
    // Builds a model object for the given typed value using this widget's datatype provider.
    return CdtModelFactory.create(value, getDatatypeProvider());
  }

}
