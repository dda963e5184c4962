/*
 * Aggregates a control panel's configuration as eight named properties in the GeneratedCdt
 * property store: a display name, several nested configuration objects and two lists. JAXB
 * accesses them through the getters and setters, creates instances with
 * ObjectFactory.createControlPanelSettings and writes the elements in propOrder order. Because
 * nested values are themselves composite types, equals and hashCode recurse into their own equals
 * and hashCode. Each getter and setter pair must share one key literal, since the store is keyed
 * by these strings.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ControlPanelSettingsConstants;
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
@XmlRootElement(
  name = "controlPanelSettings",
  namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
  factoryClass = ObjectFactory.class,
  factoryMethod = "createControlPanelSettings",
  name = "ControlPanelSettings",
  namespace = "http://www.talsatra.com/ae/types/2009",
  propOrder = {"displayName", "primaryRecordCfg", "objectStorageCfg", "referenceableRecordTypes", "brandingCfg", "interfaceCfg", "hierarchyCfg", "customPages"})
public class ControlPanelSettings extends GeneratedCdt {

  // Rebuilds the settings from an existing typed value; GeneratedCdt decides how the nested
  // properties are unpacked.
  public ControlPanelSettings(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ControlPanelSettings(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Starts empty settings typed by this type's constant qualified name; every property reads as
  // unset until a setter runs.
  public ControlPanelSettings(final ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ControlPanelSettingsConstants.QNAME), datatypeProvider);
  }

  protected ControlPanelSettings(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setDisplayName(final TypedValue displayName) {
    setProperty("displayName", displayName);
  }

  // Nillable, so JAXB writes a missing display name as an element marked nil rather than leaving
  // the element out.
  @XmlElement(nillable = true)
  public TypedValue getDisplayName() {
    return getTypedValueProperty("displayName");
  }

  // Stores the nested configuration object itself under its key; getPrimaryRecordCfg returns that
  // stored value.
  public void setPrimaryRecordCfg(final ControlPanelPrimaryRecordCfg primaryRecordCfg) {
    setProperty("primaryRecordCfg", primaryRecordCfg);
  }

  public ControlPanelPrimaryRecordCfg getPrimaryRecordCfg() {
    return (ControlPanelPrimaryRecordCfg) getProperty("primaryRecordCfg");
  }

  public void setObjectStorageCfg(final ControlPanelObjectStorageCfg objectStorageCfg) {
    setProperty("objectStorageCfg", objectStorageCfg);
  }

  public ControlPanelObjectStorageCfg getObjectStorageCfg() {
    return (ControlPanelObjectStorageCfg) getProperty("objectStorageCfg");
  }

  public void setReferenceableRecordTypes(final List<ControlPanelReferenceableRecordType> referenceableRecordTypes) {
    setProperty("referenceableRecordTypes", referenceableRecordTypes);
  }

  // Not nillable, so JAXB leaves out a missing list rather than writing a nil element.
  @XmlElement(nillable = false)
  public List<ControlPanelReferenceableRecordType> getReferenceableRecordTypes() {
    return getListProperty("referenceableRecordTypes");
  }

  public void setBrandingCfg(final ControlPanelBrandingCfg brandingCfg) {
    setProperty("brandingCfg", brandingCfg);
  }

  public ControlPanelBrandingCfg getBrandingCfg() {
    return (ControlPanelBrandingCfg) getProperty("brandingCfg");
  }

  public void setInterfaceCfg(final ControlPanelInterfaceCfg interfaceCfg) {
    setProperty("interfaceCfg", interfaceCfg);
  }

  public ControlPanelInterfaceCfg getInterfaceCfg() {
    return (ControlPanelInterfaceCfg) getProperty("interfaceCfg");
  }

  // Stores the hierarchy configuration under the same key that getHierarchyCfg casts back.
  public void setHierarchyCfg(final ControlPanelHierarchyCfg hierarchyCfg)
  {
    setProperty("hierarchyCfg", hierarchyCfg);
  }

  public ControlPanelHierarchyCfg getHierarchyCfg()
  {
    return (ControlPanelHierarchyCfg)getProperty("hierarchyCfg");
  }

  public void setCustomPages(final List<ControlPanelCustomPage> customPages) {
    setProperty("customPages", customPages);
  }

  // Read through getListProperty like getReferenceableRecordTypes, and, being non-nillable, it is
  // omitted from the XML when missing.
  @XmlElement(nillable = false)
  public List<ControlPanelCustomPage> getCustomPages() {
    return getListProperty("customPages");
  }

  @Override
  public int hashCode() {
    // Hashes the same eight getters that equals compares, in propOrder order, so nested objects
    // add their own hash codes.
    return hash(getDisplayName(), getPrimaryRecordCfg(), getObjectStorageCfg(), getReferenceableRecordTypes(), getBrandingCfg(), getInterfaceCfg(), getHierarchyCfg(), getCustomPages());
  }

  @Override
  public boolean equals(final Object object) {
    if (!(object instanceof ControlPanelSettings)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    ControlPanelSettings settings = (ControlPanelSettings) object;
    // Stops at the first property that differs; nested configurations are compared through their
    // own equals methods.
    return equal(getDisplayName(), settings.getDisplayName()) &&
      equal(getPrimaryRecordCfg(), settings.getPrimaryRecordCfg()) &&
      equal(getObjectStorageCfg(), settings.getObjectStorageCfg()) &&
      equal(getReferenceableRecordTypes(), settings.getReferenceableRecordTypes()) &&
      equal(getBrandingCfg(), settings.getBrandingCfg()) &&
      equal(getInterfaceCfg(), settings.getInterfaceCfg()) &&
      equal(getHierarchyCfg(), settings.getHierarchyCfg()) &&
      equal(getCustomPages(), settings.getCustomPages());
  }

  // Delegates to CdtModelFactory with this instance's provider; T is inferred from the caller's
  // assignment.
  @Override
  public <T> T create(final IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
