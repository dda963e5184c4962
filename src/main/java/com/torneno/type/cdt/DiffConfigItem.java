/*
 * Wraps a typed value of the DiffConfigItem datatype, the base of the field and container types,
 * holding one property, showWhenFn, as a raw TypedValue. Subtypes call the protected datatype
 * constructor with their own resolved datatype. XmlSeeAlso makes JAXB aware of DiffConfigContainer
 * and DiffConfigField when binding this class.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DiffConfigItemConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name="diffConfigItem", namespace="http://www.talsatra.com/ae/types/2009")
@XmlType(name="DiffConfigItem", namespace="http://www.talsatra.com/ae/types/2009", factoryMethod="createDiffConfigItem", factoryClass=ObjectFactory.class, propOrder={
    "showWhenFn"
})
@XmlSeeAlso({
    DiffConfigContainer.class,
    DiffConfigField.class
})
@Hidden
public class DiffConfigItem extends GeneratedCdt {
  public DiffConfigItem(TypedValue tv, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(tv, extendedDataTypeProvider);
  }

  public DiffConfigItem(IsTypedValue tv, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(tv, extendedDataTypeProvider);
  }

  public DiffConfigItem(ExtendedDataTypeProvider extendedDataTypeProvider) {
    // The subtypes here bypass this lookup by calling the protected constructor with their own
    // datatype.
    super(extendedDataTypeProvider.getTypeByQualifiedName(DiffConfigItemConstants.QNAME), extendedDataTypeProvider);
  }

  protected DiffConfigItem(Datatype datatype, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(datatype, extendedDataTypeProvider);
  }

  public void setShowWhenFn(TypedValue showWhenFn) {
    setProperty("showWhenFn", showWhenFn);
  }

  public TypedValue getShowWhenFn() {
    // Returns the stored function value as a TypedValue, leaving its evaluation to callers.
    return getTypedValueProperty("showWhenFn");
  }

  @Override
  public int hashCode() {
    return hash(getShowWhenFn());
  }

  @Override
  public boolean equals(Object object) {
    // Any object passing the instanceof test, including a subtype instance, is judged here on
    // showWhenFn alone.
    if (!(object instanceof DiffConfigItem)) return false;
    if (this == object) return true;
    DiffConfigItem that = (DiffConfigItem)object;
    return equal(this.getShowWhenFn(), that.getShowWhenFn());
  }

  @Override
  public <T> T create(IsTypedValue value) {
    return CdtModelFactory.create(value, getDatatypeProvider());
  }
}
