/*
 * Holds one attribute name and one string value as JAXB-bound properties in name-then-value order.
 * Each setter stores under a fixed key that its getter reads back. equals and hashCode both use
 * the two getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningAttributeNameAndValueDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@SuppressWarnings("all")
@Hidden
@XmlRootElement(
    name = "processMiningAttributeNameAndValueDto",
    namespace = "http://www.talsatra.com/ae/types/2009"
)
@XmlType(
    name = "ProcessMiningAttributeNameAndValueDto",
    namespace = "http://www.talsatra.com/ae/types/2009",
    factoryMethod = "createProcessMiningAttributeNameAndValueDto",
    factoryClass = ObjectFactory.class,
    propOrder = {"name",
        "value"}
)
@XmlAccessorType(XmlAccessType.PROPERTY)
public class ProcessMiningAttributeNameAndValueDto extends GeneratedCdt {
  // The TypedValue and IsTypedValue overloads wrap an existing value. The provider-only overload
  // resolves this type's own datatype. The protected one lets a subclass pass another datatype.
  public ProcessMiningAttributeNameAndValueDto(TypedValue raw,
      ExtendedDataTypeProvider datatypeProvider) {
    super(raw, datatypeProvider);
  }

  public ProcessMiningAttributeNameAndValueDto(IsTypedValue raw,
      ExtendedDataTypeProvider datatypeProvider) {
    super(raw, datatypeProvider);
  }

  public ProcessMiningAttributeNameAndValueDto(
      ExtendedDataTypeProvider datatypeProvider) {
    // The provider must have this qualified-name constant registered for the lookup to yield this
    // type's datatype.
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningAttributeNameAndValueDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningAttributeNameAndValueDto(Datatype datatype,
      ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setName(final String name) {
    setProperty("name", name);
  }

  public String getName() {
    return getStringProperty("name");
  }

  public void setValue(final String value) {
    setProperty("value", value);
  }

  public String getValue() {
    return getStringProperty("value");
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof ProcessMiningAttributeNameAndValueDto)) {
      return false;
    }
    if (this == o) {
        return true;
    }
    ProcessMiningAttributeNameAndValueDto c = (ProcessMiningAttributeNameAndValueDto) o;
    // Both name and value must match, so two entries with the same name but different values are
    // not equal.
    return equal(getName(),c.getName()) && equal(getValue(),c.getValue());
  }

  @Override
  public int hashCode() {
    // Hashes the same two getters that equals compares, which keeps the pair consistent for use in
    // hashed collections.
    return hash(getName(),getValue());
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue cdt) {
    // Delegates to CdtModelFactory with this instance's provider. The unchecked cast means a wrong
    // T fails at the caller's assignment.
    return (T) CdtModelFactory.create(cdt, getDatatypeProvider());
  }
}
