/*
 * Wraps a typed value with three properties: an id and a pair of from and to activity names. The
 * typed getters and setters read and write these through the inherited property calls, keyed by
 * name. The annotations let JAXB bind the same properties as XML elements in the listed order and
 * build instances through the object factory. Equality and hashing both go through the getters, so
 * two wrappers match when their normalized values match.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningSequenceSlaKpiDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The propOrder names must match the getter and setter property names, because access is by
 * property. A property added here also needs adding to hashCode and equals to keep them in step.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(
    name = "processMiningSequenceSlaKpiDto",
    namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
    factoryClass = ObjectFactory.class,
    factoryMethod = "createProcessMiningSequenceSlaKpiDto",
    name = "ProcessMiningSequenceSlaKpiDto",
    namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = {
        "id",
        "fromActivity",
        "toActivity"
    })
public class ProcessMiningSequenceSlaKpiDto extends GeneratedCdt {
  public ProcessMiningSequenceSlaKpiDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningSequenceSlaKpiDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningSequenceSlaKpiDto(ExtendedDataTypeProvider datatypeProvider) {
    // Looks up this type's datatype by its qualified-name constant, so the provider must know that
    // name for an empty instance to be built.
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningSequenceSlaKpiDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningSequenceSlaKpiDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setId(Long id) {
    setProperty("id", id);
  }

  public Long getId() {
    // Normalizes any stored Number to Long: null stays null, a Long comes back as is, and an
    // Integer 7 becomes 7L. A stored value that is not a Number fails the cast with
    // ClassCastException.
    Number property = (Number) getProperty("id");

    if (property == null) {
      return null;
    } else if (property instanceof Long) {
      return (Long) property;
    } else {
      return property.longValue();
    }
  }

  public void setFromActivity(String fromActivity) {
    setProperty("fromActivity", fromActivity);
  }

  public String getFromActivity() {
    return getStringProperty("fromActivity");
  }

  public void setToActivity(String toActivity) {
    setProperty("toActivity", toActivity);
  }

  public String getToActivity() {
    return getStringProperty("toActivity");
  }

  @Override
  public int hashCode() {
    return hash(
        getId(),
        getFromActivity(),
        getToActivity());
  }

  @Override
  public boolean equals(Object object) {
    // instanceof is false for null, so a null argument returns false before any cast. Subclass
    // instances also pass this test.
    if (!(object instanceof ProcessMiningSequenceSlaKpiDto)) {
      return false;
    }

    if (this == object) {
      return true;
    }

    ProcessMiningSequenceSlaKpiDto dto = (ProcessMiningSequenceSlaKpiDto) object;

    return equal(getId(), dto.getId())
        && equal(getFromActivity(), dto.getFromActivity())
        && equal(getToActivity(), dto.getToActivity());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // Hands the value to the model factory with this object's own provider, so the new object uses
    // the same datatype lookups.
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
