package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.RecordQueryDetailsDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Hidden CDT that pairs an id with a query-details string and a second string named
 * queryDetailsSha256. Property keys must match the names in propOrder.
 */
@Hidden
@XmlType(name = "RecordQueryDetailsDto", namespace = "http://www.talsatra.com/ae/types/2009",
    factoryClass = ObjectFactory.class, factoryMethod = "createRecordQueryDetailsDto",
    propOrder = {"id",
        "queryDetails",
        "queryDetailsSha256"})
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "recordQueryDetailsDto", namespace = "http://www.talsatra.com/ae/types/2009")
public class RecordQueryDetailsDto extends GeneratedCdt {

  public RecordQueryDetailsDto(TypedValue val, ExtendedDataTypeProvider typeProvider) {
    super(val, typeProvider);
  }

  public RecordQueryDetailsDto(IsTypedValue val, ExtendedDataTypeProvider typeProvider) {
    super(val, typeProvider);
  }

  public RecordQueryDetailsDto(ExtendedDataTypeProvider typeProvider) {
    super(typeProvider.getTypeByQualifiedName(RecordQueryDetailsDtoConstants.QNAME), typeProvider);
  }

  protected RecordQueryDetailsDto(Datatype datatype, ExtendedDataTypeProvider typeProvider) {
    super(datatype, typeProvider);
  }

  /**
   * Sets the value for the `id` property on this CDT.
   * @param id The value to set for `id` property.
   */
  public void setId(long id) {
    this.setProperty("id", id);
  }

  /**
   * @return The value of the `id` property on this CDT.
   */
  public long getId() {
    // An unset id reads as 0L, so "never set" and "set to 0" look the same here and in equals and
    // hashCode. Reading through Number lets a stored Integer or Long both convert.
    return ((Number) this.getProperty("id", 0L)).longValue();
  }

  /**
   * Sets the value for the `queryDetails` property on this CDT.
   * @param queryDetails The value to set for `queryDetails` property.
   */
  public void setQueryDetails(String queryDetails) {
    this.setProperty("queryDetails", queryDetails);
  }

  /**
   * @return The value of the `queryDetails` property on this CDT.
   */
  @XmlElement(required = true)
  public String getQueryDetails() {
    return this.getStringProperty("queryDetails");
  }

  /**
   * Sets the value for the `queryDetailsSha256` property on this CDT.
   * @param queryDetailsSha256 The value to set for `queryDetailsSha256` property.
   */
  public void setQueryDetailsSha256(String queryDetailsSha256) {
    this.setProperty("queryDetailsSha256", queryDetailsSha256);
  }

  /**
   * @return The value of the `queryDetailsSha256` property on this CDT.
   */
  @XmlElement(required = true)
  public String getQueryDetailsSha256() {
    return this.getStringProperty("queryDetailsSha256");
  }

  @Override
  public int hashCode() {
    // The primitive id is boxed for hashing. An unset id and an explicit 0 produce the same hash.
    return hash(getId(), getQueryDetails(), getQueryDetailsSha256());
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof RecordQueryDetailsDto)) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    RecordQueryDetailsDto obj2 = (RecordQueryDetailsDto) obj;
    // Compares the same three values that hashCode uses, keeping the two consistent.
    return equal(this.getId(), obj2.getId()) &&
        equal(this.getQueryDetails(), obj2.getQueryDetails()) &&
        equal(this.getQueryDetailsSha256(), obj2.getQueryDetailsSha256())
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
