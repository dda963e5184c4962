/*
 * Wraps a typed value of the configuration-property-text datatype and exposes its instruction and
 * label as strings, stored under those names through the inherited property accessors. An instance
 * either wraps an existing value or, given only a provider, gets the datatype found under the
 * class's qualified-name constant. The provider is kept and reused by create. JAXB maps the two
 * getter and setter pairs as elements, instruction first. equals and hashCode are both computed
 * from the same two values, so equal objects hash alike.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ConfigurationPropertyTextConstants;
import com.torneno.core.expr.portable.cdt.HasLabel;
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
 * A ConfigurationProperty that represents a text variable. It contains the current instruction and label.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "configurationPropertyText", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(propOrder = { "instruction", "label" }, name = "ConfigurationPropertyText", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createConfigurationPropertyText")
@XmlSeeAlso({ ConfigurationPropertySelectableText.class })
public class ConfigurationPropertyText extends ConfigurationProperty implements HasLabel {


  /**
   * Create a instance of {@code ConfigurationPropertyText} with the provided reference tv and datatype provider.
   */
  public ConfigurationPropertyText(TypedValue reference, ExtendedDataTypeProvider datatypeProvider) {
    // Both reference-based constructors pass the value and provider to the parent unchanged.
    super(reference, datatypeProvider);
  }



  public ConfigurationPropertyText(IsTypedValue reference, ExtendedDataTypeProvider datatypeProvider) {
    super(reference, datatypeProvider);
  }



  public ConfigurationPropertyText(ExtendedDataTypeProvider datatypeProvider) {
    // The datatype is looked up by the fixed qualified name, so the provider must know that type,
    // and whatever the lookup returns becomes this value's type.
    super(datatypeProvider.getTypeByQualifiedName(ConfigurationPropertyTextConstants.QNAME), datatypeProvider);
  }



  // Lets a subtype pass its own datatype instead of the one looked up by qualified name.
  protected ConfigurationPropertyText(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }



  public void setInstruction(String instruction) {
    // This key must match the one read in getInstruction; the same name also appears in the XML
    // property order.
    setProperty("instruction", instruction);
  }



  public String getInstruction() {
    return getStringProperty("instruction");
  }



  public void setLabel(String label) {
    setProperty("label", label);
  }



  @Override
  public String getLabel() {
    return getStringProperty("label");
  }



  @Override
  public int hashCode() {
    return hash(getInstruction(), getLabel());
  }



  @Override
  public boolean equals(Object o) {
    // The instanceof test comes first, so null yields false. Any subtype instance passes, and only
    // instruction and label decide the result.
    if (!(o instanceof ConfigurationPropertyText)) {
      return false;
    }
    if (this == o) {
      return true;
    }
    ConfigurationPropertyText that = (ConfigurationPropertyText) o;
    return equal(getInstruction(), that.getInstruction()) && equal(getLabel(), that.getLabel());
  }



  @Override
  public <T> T create(IsTypedValue value) {
    // Builds a model object for another value through the shared factory, reusing this object's
    // provider; the target type is set by the caller and not checked here.
    return CdtModelFactory.create(value, getDatatypeProvider());
  }



}
