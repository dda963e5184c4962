/*
 * Represents one configuration entry: a string key with a current value, a default value and a
 * disabled value, each a TypedValue, plus an updated flag. All five are stored in the inherited
 * GeneratedCdt keyed properties under separate keys. equals and hashCode rest on the same five
 * getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ConfigurationPropertyConstants;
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

/**
 * XmlSeeAlso adds ConfigurationPropertyImageDocument and ConfigurationPropertyText to any
 * JAXBContext built from this class, so elements of those subtypes can be read and written through
 * it.
 */
@Hidden
@XmlRootElement(name="configurationProperty", namespace="http://www.talsatra.com/ae/types/2009")
@XmlSeeAlso({
  ConfigurationPropertyImageDocument.class,
  ConfigurationPropertyText.class
})
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name="ConfigurationProperty", namespace="http://www.talsatra.com/ae/types/2009" , factoryClass=ObjectFactory.class , factoryMethod="createConfigurationProperty", propOrder = {
  "key",
  "value",
  "defaultValue",
  "disabledValue",
  "updated"
})
public class ConfigurationProperty extends GeneratedCdt {
  public ConfigurationProperty(TypedValue typedValue,
                               ExtendedDataTypeProvider datatypeProvider) {
    super(typedValue,datatypeProvider);
  }
  
  public ConfigurationProperty(IsTypedValue isTypedValue,
                               ExtendedDataTypeProvider datatypeProvider) {
    super(isTypedValue,datatypeProvider);
  }

  // Resolves the datatype from its constant qualified name; subtypes pass their own datatype
  // through the protected constructor instead.
  public ConfigurationProperty(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ConfigurationPropertyConstants.QNAME),datatypeProvider);
  }

  protected ConfigurationProperty(Datatype datatype,
                                  ExtendedDataTypeProvider datatypeProvider) {
    super(datatype,datatypeProvider);
  }

  public void setKey(String key) {
    setProperty("key", key);
  }

  public String getKey() {
    return getStringProperty("key");
  }

  // value, defaultValue and disabledValue all read through getTypedValueProperty, so they come
  // back as TypedValue without a cast.
  public void setValue(TypedValue value) {
    setProperty("value", value);
  }

  public TypedValue getValue() {
    return getTypedValueProperty("value");
  }

  public void setDefaultValue(TypedValue defaultValue) {
    setProperty("defaultValue", defaultValue);
  }

  public TypedValue getDefaultValue() {
    return getTypedValueProperty("defaultValue");
  }

  public void setDisabledValue(TypedValue disabledValue) {
    setProperty("disabledValue", disabledValue);
  }

  public TypedValue getDisabledValue() {
    return getTypedValueProperty("disabledValue");
  }

  // updated is a primitive flag; its getter passes Boolean.FALSE with the key, as the other
  // primitive flags do.
  public void setUpdated(boolean updated) {
    setProperty("updated", updated);
  }

  public boolean isUpdated() {
    return getProperty("updated", Boolean.FALSE);
  }

  // Five values hashed in the order equals compares them.
  public int hashCode() {
    return hash(getKey(), getValue(), getDefaultValue(), getDisabledValue(), isUpdated());
  }

  public boolean equals(Object obj) {
    // The instanceof test returns false for null and admits subclass instances.
    if (!(obj instanceof ConfigurationProperty))
      return false;
    if (this == obj)
      return true;
    final ConfigurationProperty other = (ConfigurationProperty)obj;
    return equal(this.getKey(), other.getKey()) &&
           equal(this.getValue(), other.getValue()) &&
           equal(this.getDefaultValue(), other.getDefaultValue()) &&
           equal(this.getDisabledValue(), other.getDisabledValue()) &&
           equal(this.isUpdated(), other.isUpdated());

  }

  // Unchecked cast; the caller's T must match what CdtModelFactory builds.
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue typedValue){
    return (T)CdtModelFactory.create(typedValue, getDatatypeProvider());
  }

}
