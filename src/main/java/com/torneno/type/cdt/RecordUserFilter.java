package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.RecordUserFilterConstants;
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
 * A Component and HasValue filter whose value is a list of Long. Property keys must match the
 * names in propOrder.
 */
@Hidden
@XmlType(name = "RecordUserFilter", namespace = "http://www.talsatra.com/ae/types/2009",
    factoryClass = ObjectFactory.class, factoryMethod = "createRecordUserFilter",
    propOrder = {"filterLabel",
        "allowMultipleSelections",
        "choices",
        "value",
        "saveInto",
        "actions",
        "isSearchable"})
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "recordUserFilter", namespace = "http://www.talsatra.com/ae/types/2009")
public class RecordUserFilter extends Component implements HasValue {

  public RecordUserFilter(TypedValue val, ExtendedDataTypeProvider typeProvider) {
    super(val, typeProvider);
  }

  public RecordUserFilter(IsTypedValue val, ExtendedDataTypeProvider typeProvider) {
    super(val, typeProvider);
  }

  public RecordUserFilter(ExtendedDataTypeProvider typeProvider) {
    super(typeProvider.getTypeByQualifiedName(RecordUserFilterConstants.QNAME), typeProvider);
  }

  protected RecordUserFilter(Datatype datatype, ExtendedDataTypeProvider typeProvider) {
    super(datatype, typeProvider);
  }

  /**
   * Sets the value for the `filterLabel` property on this CDT.
   * @param filterLabel The value to set for `filterLabel` property.
   */
  public void setFilterLabel(String filterLabel) {
    this.setProperty("filterLabel", filterLabel);
  }

  /**
   * @return The value of the `filterLabel` property on this CDT.
   */
  @XmlElement(required = true)
  public String getFilterLabel() {
    return this.getStringProperty("filterLabel");
  }

  /**
   * Sets the value for the `allowMultipleSelections` property on this CDT.
   * @param allowMultipleSelections The value to set for `allowMultipleSelections` property.
   */
  public void setAllowMultipleSelections(boolean allowMultipleSelections) {
    this.setProperty("allowMultipleSelections", allowMultipleSelections);
  }

  /**
   * @return The value of the `allowMultipleSelections` property on this CDT.
   */
  public boolean isAllowMultipleSelections() {
    // An unset flag reads as false, so unset and an explicit false are indistinguishable,
    // including in equals and hashCode.
    return this.getProperty("allowMultipleSelections", Boolean.FALSE).booleanValue();
  }

  /**
   * Sets the value for the `choices` property on this CDT.
   * @param choices The value to set for `choices` property.
   */
  public void setChoices(List<String> choices) {
    this.setProperty("choices", choices);
  }

  /**
   * @return The value of the `choices` property on this CDT.
   */
  @XmlElement(nillable = false)
  public List<String> getChoices() {
    return this.getListProperty("choices");
  }

  /**
   * Sets the value for the `value` property on this CDT.
   * @param value The value to set for `value` property.
   */
  public void setValue(List<Long> value) {
    this.setProperty("value", value);
  }

  /**
   * @return The value of the `value` property on this CDT.
   */
  @Override
  @XmlElement(nillable = false, type = Long.class)
  public List<Long> getValue() {
    // The XmlElement type is Long, so the elements bind as Long. This list is what HasValue
    // exposes.
    return this.getListProperty("value");
  }

  /**
   * Sets the value for the `saveInto` property on this CDT.
   * @param saveInto The value to set for `saveInto` property.
   */
  public void setSaveInto(List<String> saveInto) {
    this.setProperty("saveInto", saveInto);
  }

  /**
   * @return The value of the `saveInto` property on this CDT.
   */
  @XmlElement(nillable = true)
  @XmlSchemaType(name = "Save", namespace = "http://www.talsatra.com/ae/types/2009")
  public List<String> getSaveInto() {
    // saveInto is the only list here marked nillable = true, and its schema type is "Save" rather
    // than a plain string list.
    return this.getListProperty("saveInto");
  }

  /**
   * Sets the value for the `actions` property on this CDT.
   * @param actions The value to set for `actions` property.
   */
  public void setActions(List<Object> actions) {
    this.setProperty("actions", actions);
  }

  /**
   * @return The value of the `actions` property on this CDT.
   */
  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return this.getListProperty("actions");
  }

  /**
   * Sets the value for the `isSearchable` property on this CDT.
   * @param isSearchable The value to set for `isSearchable` property.
   */
  public void setIsSearchable(boolean isSearchable) {
    this.setProperty("isSearchable", isSearchable);
  }

  /**
   * @return The value of the `isSearchable` property on this CDT.
   */
  public boolean isIsSearchable() {
    // Defaults to false when unset, like allowMultipleSelections.
    return this.getProperty("isSearchable", Boolean.FALSE).booleanValue();
  }

  @Override
  public int hashCode() {
    // saveInto is left out of the hash, matching equals, so filters differing only in saveInto
    // hash alike.
    return hash(getFilterLabel(), isAllowMultipleSelections(), getChoices(), getValue(), getActions(), isIsSearchable());
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof RecordUserFilter)) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    RecordUserFilter obj2 = (RecordUserFilter) obj;
    // saveInto is not compared, so two filters differing only in saveInto are equal.
    return equal(this.getFilterLabel(), obj2.getFilterLabel()) &&
        equal(this.isAllowMultipleSelections(), obj2.isAllowMultipleSelections()) &&
        equal(this.getChoices(), obj2.getChoices()) &&
        equal(this.getValue(), obj2.getValue()) &&
        equal(this.getActions(), obj2.getActions()) &&
        equal(this.isIsSearchable(), obj2.isIsSearchable())
    ;
  }

  /**
   * Returns a CDT inflated object of type T from the given typedValue
   */
  @Override
  public <T> T create(IsTypedValue typedValue) {
    return CdtModelFactory.create(typedValue, this.getDatatypeProvider());
  }
}
