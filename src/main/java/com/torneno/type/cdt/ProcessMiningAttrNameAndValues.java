/*
 * Pairs an attribute name with a list of string values and exposes both as JAXB-bound properties
 * in name-then-values order. setValues hands the list to the inherited property store, and
 * getValues reads it back through getListProperty. equals and hashCode compare the name and the
 * list through these getters, so instances wrapping different raw values still compare by content.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningAttrNameAndValuesConstants;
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

@SuppressWarnings("all")
@Hidden
@XmlRootElement(
    name = "processMiningAttrNameAndValues",
    namespace = "http://www.talsatra.com/ae/types/2009"
)
@XmlType(
    name = "ProcessMiningAttrNameAndValues",
    namespace = "http://www.talsatra.com/ae/types/2009",
    factoryMethod = "createProcessMiningAttrNameAndValues",
    factoryClass = ObjectFactory.class,
    propOrder = {"name",
        "values"}
)
@XmlAccessorType(XmlAccessType.PROPERTY)
public class ProcessMiningAttrNameAndValues extends GeneratedCdt {
  public ProcessMiningAttrNameAndValues(TypedValue raw, ExtendedDataTypeProvider datatypeProvider) {
    super(raw, datatypeProvider);
  }

  public ProcessMiningAttrNameAndValues(IsTypedValue raw, ExtendedDataTypeProvider datatypeProvider) {
    super(raw, datatypeProvider);
  }

  public ProcessMiningAttrNameAndValues(ExtendedDataTypeProvider datatypeProvider) {
    // Resolves this type's datatype by its qualified-name constant, so an instance built from a
    // provider alone carries the right type.
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningAttrNameAndValuesConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningAttrNameAndValues(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setName(final String name) {
    setProperty("name", name);
  }

  public String getName() {
    return getStringProperty("name");
  }

  public void setValues(final List<String> values) {
    setProperty("values", values);
  }

  // In the XML schema derived from these annotations, the values element is required and not
  // nillable. Validating consumers therefore expect it to be present in every instance.
  @XmlElement(
      nillable = false,
      required = true
  )
  public List<String> getValues() {
    return getListProperty("values");
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof ProcessMiningAttrNameAndValues)) {
      return false;
    }
    if (this == o) {
        return true;
    }
    ProcessMiningAttrNameAndValues c = (ProcessMiningAttrNameAndValues) o;
    // The name and the whole values list are both compared, so two instances with the same name
    // but different lists are not equal.
    return equal(getName(),c.getName()) && equal(getValues(),c.getValues());
  }

  @Override
  public int hashCode() {
    return hash(getName(),getValues());
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue cdt) {
    // Delegates to CdtModelFactory with this instance's provider. The unchecked cast leaves the
    // caller responsible for choosing a matching T.
    return (T) CdtModelFactory.create(cdt, getDatatypeProvider());
  }
}
