/*
 * Groups the settings of a tier item into four properties: a typed-value description, a
 * primary-record configuration, a branding configuration and a list of interfaces. Each is kept by
 * name in the inherited property store. The description and the list are read through dedicated
 * inherited readers, while the two configurations are read back by casting the stored object.
 * ControlPanelTierItemDto keeps objects of this type under its settings property. Equality and
 * hashing cover all four properties in propOrder order.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ControlPanelTierItemSettingsConstants;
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
@XmlAccessorType(value= XmlAccessType.PROPERTY)
@XmlRootElement(name="controlPanelTierItemSettings", namespace="http://www.talsatra.com/ae/types/2009")
@XmlType(name="ControlPanelTierItemSettings", namespace="http://www.talsatra.com/ae/types/2009", factoryClass=ObjectFactory.class, factoryMethod="createControlPanelTierItemSettings", propOrder={ "description", "primaryRecordCfg", "brandingCfg", "interfaces" })
public class ControlPanelTierItemSettings extends GeneratedCdt {
  
  public ControlPanelTierItemSettings(final TypedValue typedValue, final ExtendedDataTypeProvider edtp) {
    super(typedValue, edtp);
  }
  public ControlPanelTierItemSettings(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider edtp) {
    super(isTypedValue, edtp);
  }
  public ControlPanelTierItemSettings(final ExtendedDataTypeProvider edtp) {
    this(edtp.getTypeByQualifiedName(ControlPanelTierItemSettingsConstants.QNAME), edtp);
  }
  protected ControlPanelTierItemSettings(final Datatype datatype, final ExtendedDataTypeProvider edtp) {
    super(datatype, edtp);
  }
  
  public void setDescription(final TypedValue description) {
    setProperty("description", description);
  }
  
  public TypedValue getDescription() {
    // Read as a TypedValue, so the description keeps its own type information rather than being
    // reduced to a string.
    return getTypedValueProperty("description");
  }
  
  public void setPrimaryRecordCfg(final ControlPanelPrimaryRecordCfg primaryRecordCfg) {
    setProperty("primaryRecordCfg", primaryRecordCfg);
  }
  
  public ControlPanelPrimaryRecordCfg getPrimaryRecordCfg() {
    // The cast throws ClassCastException if something other than this configuration type was
    // stored under the name. The branding getter behaves the same way.
    return (ControlPanelPrimaryRecordCfg) getProperty("primaryRecordCfg");
  }
  
  public void setBrandingCfg(final ControlPanelBrandingCfg brandingCfg) {
    setProperty("brandingCfg", brandingCfg);
  }
  
  public ControlPanelBrandingCfg getBrandingCfg() {
    return (ControlPanelBrandingCfg) getProperty("brandingCfg");
  }
  
  public void setInterfaces(final List<ControlPanelInterface> interfaces) {
    setProperty("interfaces", interfaces);
  }
  
  // With nillable=false, a null list is left out of the XML instead of being written as a nil
  // element.
  @XmlElement(nillable=false)
  public List<ControlPanelInterface> getInterfaces() {
    // Read through the inherited list reader rather than by a cast, so the element type is
    // inferred from this method's declared return type.
    return getListProperty("interfaces");
  }

  @Override
  public int hashCode() {
    // Hashes the same four getters that equals compares, keeping the two methods consistent.
    return hash(getDescription(), getPrimaryRecordCfg(), getBrandingCfg(), getInterfaces());
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof ControlPanelTierItemSettings)) return false;
    if (this == obj) return true;
    
    final ControlPanelTierItemSettings cdt = (ControlPanelTierItemSettings) obj;
    // Interfaces are compared last, so the list comparison only runs when the other three
    // properties already match.
    return equal(getDescription(), cdt.getDescription()) &&
      equal(getPrimaryRecordCfg(), cdt.getPrimaryRecordCfg()) &&
      equal(getBrandingCfg(), cdt.getBrandingCfg()) &&
      equal(getInterfaces(), cdt.getInterfaces());
  }

  @Override
  public <T> T create(final IsTypedValue typedValue) {
    // Delegates to the shared factory with this object's provider. The generic result is cast
    // wherever the caller assigns it.
    return CdtModelFactory.create(typedValue, getDatatypeProvider());
  }  
}
