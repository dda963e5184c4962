package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.RecordQueryBoxValueConstants;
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
 * Hidden CDT bound to the XML type of the same name. Each property is kept under a string key, and
 * every key used below must match a name in propOrder so reads, writes and XML agree.
 */
@Hidden
@XmlType(name = "RecordQueryBoxValue", namespace = "http://www.talsatra.com/ae/types/2009",
    factoryClass = ObjectFactory.class, factoryMethod = "createRecordQueryBoxValue",
    propOrder = {"recordType",
        "selection", "filters",
        "sort", "aggregations",
        "groupings"})
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "recordQueryBoxValue", namespace = "http://www.talsatra.com/ae/types/2009")
public class RecordQueryBoxValue extends GeneratedCdt {

  public RecordQueryBoxValue(TypedValue val, ExtendedDataTypeProvider typeProvider) {
    super(val, typeProvider);
  }

  public RecordQueryBoxValue(IsTypedValue val, ExtendedDataTypeProvider typeProvider) {
    super(val, typeProvider);
  }

  public RecordQueryBoxValue(ExtendedDataTypeProvider typeProvider) {
    // Looks up the datatype by its qualified-name constant. The provider must already know that
    // type before this constructor runs.
    super(typeProvider.getTypeByQualifiedName(RecordQueryBoxValueConstants.QNAME), typeProvider);
  }

  protected RecordQueryBoxValue(Datatype datatype, ExtendedDataTypeProvider typeProvider) {
    super(datatype, typeProvider);
  }

  /**
   * Sets the value for the `recordType` property on this CDT.
   * @param recordType The value to set for `recordType` property.
   */
  public void setRecordType(TypedValue recordType) {
    this.setProperty("recordType", recordType);
  }

  /**
   * @return The value of the `recordType` property on this CDT.
   */
  @XmlElement(required = true)
  public TypedValue getRecordType() {
    return this.getTypedValueProperty("recordType");
  }

  /**
   * Sets the value for the `selection` property on this CDT.
   * @param selection The value to set for `selection` property.
   */
  public void setSelection(List<TypedValue> selection) {
    this.setProperty("selection", selection);
  }

  /**
   * @return The value of the `selection` property on this CDT.
   */
  @XmlElement(nillable = false)
  public List<TypedValue> getSelection() {
    return this.getTypedValueListProperty("selection");
  }

  /**
   * Sets the value for the `filters` property on this CDT.
   * @param filters The value to set for `filters` property.
   */
  public void setFilters(List<TypedValue> filters) {
    this.setProperty("filters", filters);
  }

  /**
   * @return The value of the `filters` property on this CDT.
   */
  @XmlElement(nillable = false)
  public List<TypedValue> getFilters() {
    return this.getTypedValueListProperty("filters");
  }

  /**
   * Sets the value for the `sort` property on this CDT.
   * @param sort The value to set for `sort` property.
   */
  public void setSort(RecordQueryBoxSort sort) {
    this.setProperty("sort", sort);
  }

  /**
   * @return The value of the `sort` property on this CDT.
   */
  @XmlElement(required = true)
  public RecordQueryBoxSort getSort() {
    // A plain cast. If anything other than a RecordQueryBoxSort is stored under "sort", this
    // throws ClassCastException when read.
    return (RecordQueryBoxSort) this.getProperty("sort");
  }

  /**
   * Sets the value for the `aggregations` property on this CDT.
   * @param aggregations The value to set for `aggregations` property.
   */
  public void setAggregations(List<RecordQueryBoxAggregation> aggregations) {
    this.setProperty("aggregations", aggregations);
  }

  /**
   * @return The value of the `aggregations` property on this CDT.
   */
  @XmlElement(nillable = false)
  public List<RecordQueryBoxAggregation> getAggregations() {
    // Aggregations and groupings are read with getListProperty, not the TypedValue list getter,
    // because their element type is a generated CDT class.
    return this.getListProperty("aggregations");
  }

  /**
   * Sets the value for the `groupings` property on this CDT.
   * @param groupings The value to set for `groupings` property.
   */
  public void setGroupings(List<RecordQueryBoxGrouping> groupings) {
    this.setProperty("groupings", groupings);
  }

  /**
   * @return The value of the `groupings` property on this CDT.
   */
  @XmlElement(nillable = false)
  public List<RecordQueryBoxGrouping> getGroupings() {
    return this.getListProperty("groupings");
  }

  @Override
  public int hashCode() {
    // Hashes the same six getters that equals compares, so equal objects always hash alike.
    return hash(getRecordType(), getSelection(), getFilters(), getSort(), getAggregations(), getGroupings());
  }

  @Override
  public boolean equals(Object obj) {
    // A null argument fails instanceof and returns false. Subclass instances pass this check and
    // are compared by these six properties only.
    if (!(obj instanceof RecordQueryBoxValue)) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    RecordQueryBoxValue obj2 = (RecordQueryBoxValue) obj;
    return equal(this.getRecordType(), obj2.getRecordType()) &&
        equal(this.getSelection(), obj2.getSelection()) &&
        equal(this.getFilters(), obj2.getFilters()) &&
        equal(this.getSort(), obj2.getSort()) &&
        equal(this.getAggregations(), obj2.getAggregations()) &&
        equal(this.getGroupings(), obj2.getGroupings())
    ;
  }

  /**
   * Returns a CDT inflated object of type T from the given typedValue
   */
  @Override
  public <T> T create(IsTypedValue typedValue) {
    // Inflation uses this object's datatype provider, so the result resolves types the same way
    // this instance does.
    return CdtModelFactory.create(typedValue, this.getDatatypeProvider());
  }
}
