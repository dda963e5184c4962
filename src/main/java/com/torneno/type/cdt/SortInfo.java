/*
 * Describes one sort key: the field name to sort by and whether the order is ascending, kept as
 * properties of a generated CDT typed value. JAXB writes field, then ascending, both in an empty
 * namespace, inside the namespaced sortInfo root. equals and hashCode use the same two values.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.SortInfoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "sortInfo", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createSortInfo", name = "SortInfo", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "field",
    "ascending"
})
public class SortInfo extends GeneratedCdt {
  public SortInfo(TypedValue typedValue, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(typedValue, extendedDataTypeProvider);
  }

  public SortInfo(IsTypedValue isTypedValue, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(isTypedValue, extendedDataTypeProvider);
  }

  public SortInfo(ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(extendedDataTypeProvider.getTypeByQualifiedName(SortInfoConstants.QNAME), extendedDataTypeProvider);
  }

  protected SortInfo(Datatype dt, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(dt, extendedDataTypeProvider);
  }
  
  public void setField(String field) {
    setProperty("field", field);
  }
  
  // namespace = "" makes this element unqualified, unlike the root element, which is declared in
  // the types namespace.
  @XmlElement(namespace = "")
  public String getField() {
    return getStringProperty("field");
  }

  // The primitive is boxed to Boolean when it is stored as a property.
  public void setAscending(boolean ascending) {
    setProperty("ascending", ascending);
  }

  @XmlElement(namespace = "")
  public boolean isAscending() {
    // false is passed as the fallback value for this read, which lets the method return a
    // primitive boolean.
    return getProperty("ascending", false);
  }

  @Override
  public int hashCode() {
    return hash(getField(), isAscending());
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof SortInfo)) {
      return false;
    } else if (this == obj) {
      return true;
    }
    SortInfo other = (SortInfo) obj;
    // Field names compare through equal and the flags through their boxed values; e.g. field
    // "name" with ascending true matches another with field "name" and ascending true, but not one
    // with ascending false.
    return equal(getField(), other.getField())
      && equal(isAscending(), other.isAscending());
  }

  @Override
  public <T> T create(IsTypedValue val) {
    return CdtModelFactory.create(val, getDatatypeProvider());
  }
}
