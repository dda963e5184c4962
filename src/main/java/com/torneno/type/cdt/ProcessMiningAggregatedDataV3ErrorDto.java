/*
 * Wraps a typed value that carries a single errorMessage string and exposes it as a JAXB-bindable
 * bean. The setter and getter go through the inherited property store by name. equals and hashCode
 * both read that same property, so they stay consistent with each other.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningAggregatedDataV3ErrorDtoConstants;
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
 * The class has no no-argument constructor for JAXB to call, so factoryClass and factoryMethod in
 * XmlType point it at ObjectFactory to create instances; propOrder makes errorMessage the only
 * bound element.
 */
@Hidden
@XmlRootElement(name = "processMiningAggregatedDataV3ErrorDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "ProcessMiningAggregatedDataV3ErrorDto", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createProcessMiningAggregatedDataV3ErrorDto", propOrder = {
  "errorMessage"
})
public class ProcessMiningAggregatedDataV3ErrorDto extends GeneratedCdt {
  public ProcessMiningAggregatedDataV3ErrorDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningAggregatedDataV3ErrorDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Builds an instance with no source value by resolving the datatype from the qualified-name
  // constant through the provider, so the result depends on the provider resolving that name.
  public ProcessMiningAggregatedDataV3ErrorDto(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningAggregatedDataV3ErrorDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningAggregatedDataV3ErrorDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setErrorMessage(String errorMessage) {
    setProperty("errorMessage", errorMessage);
  }

  public String getErrorMessage() {
    return getStringProperty("errorMessage");
  }

  @Override
  public int hashCode() {
    return hash(getErrorMessage());
  }

  @Override
  public boolean equals(Object object) {
    // The instanceof test runs first, so a null argument returns false before the identity check
    // is reached.
    if (!(object instanceof ProcessMiningAggregatedDataV3ErrorDto)) {
      return false;
    }
    if (this == object) {
      return true;
    }

    ProcessMiningAggregatedDataV3ErrorDto other = (ProcessMiningAggregatedDataV3ErrorDto)object;
    return (
      equal(getErrorMessage(), other.getErrorMessage())
    );
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue tv) {
    return (T)CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
