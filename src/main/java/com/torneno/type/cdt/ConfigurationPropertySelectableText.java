/*
 * Extends the text configuration property with a list of SelectionChoice entries, stored under the
 * choices key in the inherited keyed properties. JAXB writes just that one extra element for this
 * type, and equals and hashCode are built from getChoices.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ConfigurationPropertySelectableTextConstants;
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
 * propOrder names only choices; JAXB writes inherited properties first, in the order the parent
 * types declare.
 */
@Hidden
@XmlRootElement(name="configurationPropertySelectableText", namespace="http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name="ConfigurationPropertySelectableText", namespace="http://www.talsatra.com/ae/types/2009" , factoryClass=ObjectFactory.class , factoryMethod="createConfigurationPropertySelectableText", propOrder = {
  "choices"
})
public class ConfigurationPropertySelectableText extends ConfigurationPropertyText {
  public ConfigurationPropertySelectableText(TypedValue typedValue,
                                             ExtendedDataTypeProvider datatypeProvider) {
    super(typedValue,datatypeProvider);
  }
  
  public ConfigurationPropertySelectableText(IsTypedValue isTypedValue,
                                             ExtendedDataTypeProvider datatypeProvider) {
    super(isTypedValue,datatypeProvider);
  }

  // Looks up this subtype's own qualified name, so the instance carries the selectable-text
  // datatype rather than the parent's.
  public ConfigurationPropertySelectableText(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ConfigurationPropertySelectableTextConstants.QNAME),datatypeProvider);
  }

  protected ConfigurationPropertySelectableText(Datatype datatype,
                                                ExtendedDataTypeProvider datatypeProvider) {
    super(datatype,datatypeProvider);
  }

  public void setChoices(List<SelectionChoice> choices) {
    setProperty("choices", choices);
  }

  // nillable = false: a null choices list is left out of the XML instead of written as nil.
  @XmlElement(name = "choices", nillable = false)
  public List<SelectionChoice> getChoices() {
    return getListProperty("choices");
  }

  // Hash and equals both read getChoices, so they stay consistent with each other.
  public int hashCode() {
    return hash(getChoices());
  }

  public boolean equals(Object obj) {
    // instanceof rejects null and any object that is neither this type nor a subclass.
    if (!(obj instanceof ConfigurationPropertySelectableText))
      return false;
    if (this == obj)
      return true;
    final ConfigurationPropertySelectableText other = (ConfigurationPropertySelectableText)obj;
    return equal(this.getChoices(), other.getChoices());

  }

  // Unchecked cast to the caller's T; a mismatch fails where the result is assigned.
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue typedValue){
    return (T)CdtModelFactory.create(typedValue, getDatatypeProvider());
  }

}
