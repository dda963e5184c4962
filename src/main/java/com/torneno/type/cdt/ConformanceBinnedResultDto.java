/*
 * Holds a list of activity result objects under a single activities property of a wrapped typed
 * value; this is the only element JAXB writes for the type. The list is read and written through
 * the inherited list-property accessors. equals and hashCode depend only on that list, so two
 * results match exactly when their activity lists compare equal under the inherited helper.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ConformanceBinnedResultDtoConstants;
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
 * This data type represent the conformance binned result.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "conformanceBinnedResultDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(propOrder = { "activities" }, name = "ConformanceBinnedResultDto", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createConformanceBinnedResultDto")
public class ConformanceBinnedResultDto extends GeneratedCdt {


  public ConformanceBinnedResultDto(TypedValue reference, ExtendedDataTypeProvider datatypeProvider) {
    super(reference, datatypeProvider);
  }



  public ConformanceBinnedResultDto(IsTypedValue reference, ExtendedDataTypeProvider datatypeProvider) {
    super(reference, datatypeProvider);
  }



  public ConformanceBinnedResultDto(ExtendedDataTypeProvider datatypeProvider) {
    // Uses the datatype registered under this class's qualified-name constant.
    super(datatypeProvider.getTypeByQualifiedName(ConformanceBinnedResultDtoConstants.QNAME), datatypeProvider);
  }



  protected ConformanceBinnedResultDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }



  public void setActivities(List<ConformanceActivityResultDto> value) {
    // The list goes to storage under the activities key with no check here, null included.
    setProperty("activities", value);
  }



  @XmlElement(nillable = false)
  public List<ConformanceActivityResultDto> getActivities() {
    return getListProperty("activities");
  }



  @Override
  public int hashCode() {
    // Only the activities list feeds the hash, matching the single field compared in equals.
    return hash(getActivities());
  }



  @Override
  public boolean equals(Object o) {
    // Null and objects of other types give false before the identity shortcut is reached.
    if (!(o instanceof ConformanceBinnedResultDto)) {
      return false;
    }
    if (this == o) {
      return true;
    }
    ConformanceBinnedResultDto that = (ConformanceBinnedResultDto) o;
    return equal(getActivities(), that.getActivities());
  }



  @Override
  public <T> T create(IsTypedValue value) {
    return CdtModelFactory.create(value, getDatatypeProvider());
  }



}
