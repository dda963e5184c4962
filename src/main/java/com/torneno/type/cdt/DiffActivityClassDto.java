/*
 * Wraps a typed value of the DiffActivityClassDto datatype as a JAXB-bindable bean holding a local
 * id, a name and three lists: custom parameters, parameters and output expressions. Each accessor
 * pair reads and writes one named entry in the inherited property store, with lists fetched
 * through getListProperty and strings through getStringProperty. The customParameters and
 * parameters lists share the DiffActivityClassParameterDto element type but live under separate
 * keys. hashCode and equals draw on the same five getters, so a property added to one must be
 * added to the other to keep equal objects hashing alike.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DiffActivityClassDtoConstants;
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
 * propOrder sets the XML element order, which places customParameters first and parameters last
 * rather than grouping the two parameter lists.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name="diffActivityClassDto", namespace="http://www.talsatra.com/ae/types/2009")
@XmlType(name="DiffActivityClassDto", namespace="http://www.talsatra.com/ae/types/2009", factoryMethod="createDiffActivityClassDto", factoryClass=ObjectFactory.class, propOrder={
    "customParameters",
    "localId",
    "name",
    "outputExpressions",
    "parameters"
})
@Hidden
public class DiffActivityClassDto extends GeneratedCdt {
  public DiffActivityClassDto(TypedValue tv, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(tv, extendedDataTypeProvider);
  }

  public DiffActivityClassDto(IsTypedValue tv, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(tv, extendedDataTypeProvider);
  }

  public DiffActivityClassDto(ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(extendedDataTypeProvider.getTypeByQualifiedName(DiffActivityClassDtoConstants.QNAME), extendedDataTypeProvider);
  }

  protected DiffActivityClassDto(Datatype datatype, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(datatype, extendedDataTypeProvider);
  }

  public void setCustomParameters(List<DiffActivityClassParameterDto> customParameters) {
    setProperty("customParameters", customParameters);
  }

  // With nillable=false, a null list is left out of the XML rather than written as a nil element.
  @XmlElement(nillable=false)
  public List<DiffActivityClassParameterDto> getCustomParameters() {
    return getListProperty("customParameters");
  }

  public void setLocalId(String localId) {
    setProperty("localId", localId);
  }

  public String getLocalId() {
    return getStringProperty("localId");
  }

  public void setName(String name) {
    setProperty("name", name);
  }

  public String getName() {
    return getStringProperty("name");
  }

  public void setOutputExpressions(List<DiffActivityClassOutputExpressionDto> outputExpressions) {
    setProperty("outputExpressions", outputExpressions);
  }

  @XmlElement(nillable=false)
  public List<DiffActivityClassOutputExpressionDto> getOutputExpressions() {
    return getListProperty("outputExpressions");
  }

  public void setParameters(List<DiffActivityClassParameterDto> parameters) {
    setProperty("parameters", parameters);
  }

  @XmlElement(nillable=false)
  public List<DiffActivityClassParameterDto> getParameters() {
    return getListProperty("parameters");
  }

  @Override
  public int hashCode() {
    return hash(getCustomParameters(), getLocalId(), getName(), getOutputExpressions(), getParameters());
  }

  @Override
  public boolean equals(Object object) {
    // The instanceof test comes first and also rejects null before the identity shortcut.
    if (!(object instanceof DiffActivityClassDto)) return false;
    if (this == object) return true;
    DiffActivityClassDto that = (DiffActivityClassDto)object;
    return equal(this.getCustomParameters(), that.getCustomParameters()) &&
           equal(this.getLocalId(), that.getLocalId()) &&
           equal(this.getName(), that.getName()) &&
           equal(this.getOutputExpressions(), that.getOutputExpressions()) &&
           equal(this.getParameters(), that.getParameters());
  }

  @Override
  public <T> T create(IsTypedValue value) {
    // Delegates to the shared model factory with this object's datatype provider; the result type
    // T is chosen by the caller and is not checked here.
    return CdtModelFactory.create(value, getDatatypeProvider());
  }
}
