/*
 * Holds one categorical attribute finding as a pair of strings, a name and a value, kept in the
 * property store inherited from GeneratedCdt. Equality and hashing use exactly these two strings.
 */
package com.torneno.type.cdt;

import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "categoricalAttributeFindingDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "CategoricalAttributeFindingDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {"attributeName", "attributeValue"}, factoryClass = ObjectFactory.class, factoryMethod = "createCategoricalAttributeFindingDto")
public class CategoricalAttributeFindingDto extends GeneratedCdt
{
  protected CategoricalAttributeFindingDto(final Datatype datatype, final ExtendedDataTypeProvider edtp)
  {
    super(datatype, edtp);
  }

  public CategoricalAttributeFindingDto(final TypedValue templateInstance, final ExtendedDataTypeProvider edtp)
  {
    super(templateInstance, edtp);
  }

  public CategoricalAttributeFindingDto(final IsTypedValue templateInstance, final ExtendedDataTypeProvider edtp)
  {
    super(templateInstance, edtp);
  }

  public CategoricalAttributeFindingDto(final ExtendedDataTypeProvider edtp)
  {
    // Resolves the datatype that the provider returns for this type's qualified name constant.
    super(edtp.getTypeByQualifiedName(com.torneno.core.expr.portable.cdt.CategoricalAttributeFindingDtoConstants.QNAME), edtp);
  }

  public void setAttributeName(final String attributeName) {
    setProperty("attributeName", attributeName);
  }
  public String getAttributeName() {
    // Unlike the defaulted getters in the other types, no fallback is passed here or for the
    // value, so an unset property reads as getStringProperty's plain result.
    return getStringProperty("attributeName");
  }
  public void setAttributeValue(final String attributeValue) {
    setProperty("attributeValue", attributeValue);
  }
  public String getAttributeValue() {
    return getStringProperty("attributeValue");
  }

  @Override
  public int hashCode()
  {
    return hash(getAttributeName(), getAttributeValue());
  }

  @Override
  public boolean equals(final Object obj)
  {
    // A null argument fails the instanceof test and returns false.
    if (!(obj instanceof CategoricalAttributeFindingDto))
    {
      return false;
    }
    else if (this == obj)
    {
      return true;
    }
    else
    {
      final CategoricalAttributeFindingDto other = (CategoricalAttributeFindingDto) obj;
      // Compares the name first, then the value, stopping at the first mismatch.
      return equal(getAttributeName(), other.getAttributeName()) && equal(getAttributeValue(), other.getAttributeValue());
    }
  }

  @Override
  public <T> T create(IsTypedValue typedValue)
  {
    // Builds the model object for the given typed value through CdtModelFactory, using this
    // instance's provider.
    return CdtModelFactory.create(typedValue, getDatatypeProvider());
  }

}
