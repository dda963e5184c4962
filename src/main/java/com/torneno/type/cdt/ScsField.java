/*
 * Holds three values, an external system key, a field key and a usePerUser flag, in the property
 * store inherited from GeneratedCdt rather than Component, and carries no label or actions. JAXB
 * maps the values through the getters in propOrder sequence and creates instances via
 * ObjectFactory.createScsField. All three values decide equality and hash codes.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ScsFieldConstants;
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
@XmlRootElement(name = "scsField", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createScsField", name = "ScsField", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = { "externalSystemKey",
    "fieldKey", "usePerUser" })
public class ScsField extends GeneratedCdt {

  public ScsField(TypedValue typedValue, ExtendedDataTypeProvider edtp) {
    super(typedValue, edtp);
  }

  public ScsField(IsTypedValue typedValueProvider, ExtendedDataTypeProvider edtp) {
    super(typedValueProvider, edtp);
  }

  // Looks up the ScsField datatype by ScsFieldConstants.QNAME before calling the Datatype-based
  // super constructor.
  public ScsField(ExtendedDataTypeProvider edtp) {
    super(edtp.getTypeByQualifiedName(ScsFieldConstants.QNAME), edtp);
  }

  protected ScsField(Datatype datatype, ExtendedDataTypeProvider edtp) {
    super(datatype, edtp);
  }

  public void setExternalSystemKey(String externalSystemKey) {
    setProperty("externalSystemKey", externalSystemKey);
  }

  public String getExternalSystemKey() {
    return getStringProperty("externalSystemKey");
  }

  public void setFieldKey(String fieldKey) {
    setProperty("fieldKey", fieldKey);
  }

  public String getFieldKey() {
    return getStringProperty("fieldKey");
  }

  // The boolean is autoboxed before it is stored.
  public void setUsePerUser(boolean usePerUser) {
    setProperty("usePerUser", usePerUser);
  }

  // false is passed as the fallback, so an unset flag reads as false; an unset flag and an
  // explicit false therefore compare equal.
  public boolean isUsePerUser() {
    return getProperty("usePerUser", false).booleanValue();
  }

  @Override
  public int hashCode() {
    return hash(this.getExternalSystemKey(), this.getFieldKey(), this.isUsePerUser());
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof ScsField)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    final ScsField that = (ScsField) object;
    // usePerUser is boxed so the equal helper compares objects; a null argument has already failed
    // the instanceof test.
    return equal(this.getExternalSystemKey(), that.getExternalSystemKey())
        && equal(this.getFieldKey(), that.getFieldKey())
        && equal(Boolean.valueOf(this.isUsePerUser()), Boolean.valueOf(that.isUsePerUser()));
  }

  @Override
  public <T> T create(IsTypedValue value) {
    return CdtModelFactory.create(value, getDatatypeProvider());
  }

}
