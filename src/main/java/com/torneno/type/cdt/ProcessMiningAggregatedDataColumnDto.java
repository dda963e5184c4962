/*
 * Describes one column of aggregated data: four string descriptors (name, colType, attribute,
 * datatype) and a list of values, all stored under string keys through the inherited setProperty
 * and getProperty. JAXB binds the columns through the getters in propOrder order. equals and
 * hashCode cover all five properties, the list included, and ProcessMiningAggregatedDataV3DataDto
 * keeps these columns in a list of its own.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningAggregatedDataColumnDtoConstants;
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

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "processMiningAggregatedDataColumnDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass  = ObjectFactory.class, factoryMethod = "createProcessMiningAggregatedDataColumnDto", name = "ProcessMiningAggregatedDataColumnDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {"name", "colType", "attribute", "datatype", "values"})
public class ProcessMiningAggregatedDataColumnDto extends GeneratedCdt {

  public ProcessMiningAggregatedDataColumnDto(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningAggregatedDataColumnDto(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Builds an empty column whose datatype is found by qualified-name constant through the
  // provider.
  public ProcessMiningAggregatedDataColumnDto(final ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningAggregatedDataColumnDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningAggregatedDataColumnDto(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setName(final String name) {
    setProperty("name", name);
  }

  public String getName() {
    return getStringProperty("name");
  }

  // colType and datatype are free strings; nothing here checks them against the values or against
  // each other.
  public void setColType(final String colType) {
    setProperty("colType", colType);
  }

  public String getColType() {
    return getStringProperty("colType");
  }

  public void setAttribute(final String attribute) {
    setProperty("attribute", attribute);
  }

  public String getAttribute() {
    return getStringProperty("attribute");
  }

  public void setDatatype(final String datatype) {
    setProperty("datatype", datatype);
  }

  public String getDatatype() {
    return getStringProperty("datatype");
  }

  // The list is typed Object, so its elements may be of mixed types and nothing here checks them
  // against the datatype string.
  public void setValues(final List<Object> values) {
    setProperty("values", values);
  }

  // nillable = false means the schema does not allow an xsi:nil values element.
  @XmlElement(nillable = false)
  public List<Object> getValues() {
    return getListProperty("values");
  }

  @Override
  public int hashCode() {
    // The values list takes part in the hash, so two columns with the same descriptors but
    // different values usually hash differently.
    return hash(getName(), getColType(), getAttribute(), getDatatype(), getValues());
  }

  @Override
  public boolean equals(final Object object) {
    // Returns false for null and non-column objects before any getter is called; subclasses pass
    // the check.
    if (!(object instanceof ProcessMiningAggregatedDataColumnDto)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    final ProcessMiningAggregatedDataColumnDto dto = (ProcessMiningAggregatedDataColumnDto) object;
    // The string descriptors are compared first, so the values list is only compared once all four
    // of them match.
    return equal(this.getName(), dto.getName()) &&
            equal(this.getColType(), dto.getColType()) &&
            equal(this.getAttribute(), dto.getAttribute()) &&
            equal(this.getDatatype(), dto.getDatatype()) &&
            equal(this.getValues(), dto.getValues());
  }

  // The unchecked cast defers any type mismatch to a ClassCastException in the caller.
  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue tv) {
    return (T) CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
