/*
 * Models picker data as a generated composite with a typed-text string and a list of identifier
 * TypedValues, both kept in GeneratedCdt's property map under string keys. JAXB uses property
 * access, builds instances through ObjectFactory.createPickerData and writes typedText before
 * identifiers. Equality and the hash compare both properties through their getters. create passes
 * nested typed values to CdtModelFactory with this object's datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.PickerDataConstants;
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
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createPickerData", name = "PickerData", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "typedText",
    "identifiers"
})
@XmlRootElement(name = "pickerData", namespace = "http://www.talsatra.com/ae/types/2009")
public class PickerData extends GeneratedCdt 
{
  public PickerData(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public PickerData(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public PickerData(final ExtendedDataTypeProvider datatypeProvider) {
    // Looks up the PickerData datatype by its qualified name, so callers need only a provider.
    super(datatypeProvider.getTypeByQualifiedName(PickerDataConstants.QNAME), datatypeProvider);
  }

  protected PickerData(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }


  public void setTypedText(String typedText) {
    // The key must match the one the getter reads and the propOrder entry, or the value will not
    // round-trip through XML.
    setProperty("typedText", typedText);
  }

  public String getTypedText() {
    return getStringProperty("typedText");
  }

  public void setIdentifiers(List<TypedValue> identifiers) {
    setProperty("identifiers", identifiers);
  }

  // With nillable false, JAXB leaves out a null list instead of writing a nil element.
  @XmlElement(nillable = false)
  public List<TypedValue> getIdentifiers() {
    return getTypedValueListProperty("identifiers");
  }



  @Override
  public int hashCode() 
  {
    // Uses the same two properties as equals, which keeps the equals/hashCode contract.
    return hash(getTypedText(), getIdentifiers());
  }

  @Override
  public boolean equals(final Object object) 
  {
    if(!(object instanceof PickerData)) 
    {
      return false;
    }

    if(this == object) 
    {
      return true;
    }

    final PickerData rhs = (PickerData) object;
      
    return equal(getTypedText(), rhs.getTypedText())
        && equal(getIdentifiers(), rhs.getIdentifiers());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // Uses this object's provider, so the created value resolves types the same way as its parent.
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
