/*
 * Wraps a typed value as a filter record with type, activity, inverted, isEndpoint, isStart and
 * createdTs properties, and lets JAXB read and write it through its getters in the element order
 * that propOrder lists. Every accessor passes a string key to the inherited setProperty or
 * getProperty, so the key strings, getter names and propOrder entries must stay in step. equals
 * and hashCode read the same six getters, and create passes a typed value to CdtModelFactory along
 * with this object's provider.
 */
package com.torneno.type.cdt;

import com.torneno.common.xml.TimestampAdapter;
import com.torneno.core.expr.portable.cdt.ProcessMiningActivityFilterDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.sql.Timestamp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "processMiningActivityFilterDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass  = ObjectFactory.class, factoryMethod = "createProcessMiningActivityFilterDto", name = "ProcessMiningActivityFilterDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {"type", "activity", "inverted", "isEndpoint", "isStart", "createdTs"})
public class ProcessMiningActivityFilterDto extends GeneratedCdt {

  public ProcessMiningActivityFilterDto(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningActivityFilterDto(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Builds an empty instance by resolving this type's qualified-name constant through the
  // provider, so the provider must know that name; the other constructors take the value or
  // datatype from the caller.
  public ProcessMiningActivityFilterDto(final ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningActivityFilterDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningActivityFilterDto(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setType(final String type) {
    setProperty("type", type);
  }

  public String getType() {
    return getStringProperty("type");
  }

  public void setActivity(final String activity) {
    setProperty("activity", activity);
  }

  // required = true makes activity the only element here that the XML binding marks as mandatory.
  @XmlElement(required = true)
  public String getActivity() {
    return getStringProperty("activity");
  }

  public void setInverted(final Boolean inverted) {
    setProperty("inverted", inverted);
  }

  // The stored value is cast straight to Boolean: null comes back as null, and any non-Boolean
  // stored under "inverted" throws ClassCastException; isIsEndpoint and isIsStart below behave the
  // same way.
  public Boolean isInverted() {
    return (Boolean) getProperty("inverted");
  }

  public void setIsEndpoint(final Boolean isEndpoint) {
    setProperty("isEndpoint", isEndpoint);
  }

  public Boolean isIsEndpoint() {
    return (Boolean) getProperty("isEndpoint");
  }

  public void setIsStart(final Boolean isStart) {
    setProperty("isStart", isStart);
  }

  public Boolean isIsStart() {
    return (Boolean) getProperty("isStart");
  }

  public void setCreatedTs(final Timestamp createdTs) {
    setProperty("createdTs", createdTs);
  }

  // Marshalling goes through TimestampAdapter, and the schema declares the element as xsd
  // dateTime.
  @XmlElement()
  @XmlSchemaType(name = "dateTime")
  @XmlJavaTypeAdapter(TimestampAdapter.class)
  public Timestamp getCreatedTs() {
    return (Timestamp) getProperty("createdTs");
  }

  @Override
  public int hashCode() {
    // Hashes the same six values that equals compares, in the same order, so equal instances hash
    // alike as long as hash and equal treat each value consistently.
    return hash(getType(), getActivity(), isInverted(), isIsEndpoint(), isIsStart(), getCreatedTs());
  }

  @Override
  public boolean equals(final Object object) {
    // instanceof is false for null, so null returns false before any getter runs; an instance of a
    // subclass also passes this check.
    if (!(object instanceof ProcessMiningActivityFilterDto)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    final ProcessMiningActivityFilterDto dto = (ProcessMiningActivityFilterDto) object;
    return equal(this.getType(), dto.getType()) &&
            equal(this.getActivity(), dto.getActivity()) &&
            equal(this.isInverted(), dto.isInverted()) &&
            equal(this.isIsEndpoint(), dto.isIsEndpoint()) &&
            equal(this.isIsStart(), dto.isIsStart()) &&
            equal(this.getCreatedTs(), dto.getCreatedTs());
  }

  // Because of the unchecked cast the result type is not checked here; a mismatch only surfaces as
  // a ClassCastException where the caller assigns the result.
  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue tv) {
    return (T) CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
