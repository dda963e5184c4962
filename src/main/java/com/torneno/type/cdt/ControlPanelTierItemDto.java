/*
 * Models a tier item record with fifteen named properties: identifiers, descriptive text, a link
 * to a control panel, a parent reference, two flags, nested settings, and audit timestamps with
 * their authors. Setters store each value under its property name in the inherited store. Getters
 * read a value back in one of three ways: as a string, by casting, or by wrapping the raw value in
 * a design-object type. The propOrder list fixes the XML element order and names all fifteen
 * properties. Equality and hashing walk all fifteen getters in that same order, so a new property
 * has to be added to propOrder, hashCode and equals together.
 */
package com.torneno.type.cdt;

import com.torneno.common.xml.TimestampAdapter;
import com.torneno.core.expr.portable.cdt.ControlPanelTierItemDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.sql.Timestamp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@Hidden
@XmlAccessorType(value= XmlAccessType.PROPERTY)
@XmlRootElement(name="controlPanelTierItemDto", namespace="http://www.talsatra.com/ae/types/2009")
@XmlType(name="ControlPanelTierItemDto", namespace="http://www.talsatra.com/ae/types/2009", factoryClass=ObjectFactory.class, factoryMethod="createControlPanelTierItemDto", propOrder={ "id", "uuid", "name", "description", "versionUuid", "controlPanel", "parentUuid", "urlStub", "isCollection", "settings", "isActive", "createdTs", "createdBy", "modifiedTs", "modifiedBy" })
public class ControlPanelTierItemDto extends GeneratedCdt {
  
  public ControlPanelTierItemDto(final TypedValue typedValue, final ExtendedDataTypeProvider edtp) {
    super(typedValue, edtp);
  }
  public ControlPanelTierItemDto(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider edtp) {
    super(isTypedValue, edtp);
  }
  public ControlPanelTierItemDto(final ExtendedDataTypeProvider edtp) {
    // Resolves the datatype by its qualified-name constant before delegating, so this instance
    // starts empty under that type.
    this(edtp.getTypeByQualifiedName(ControlPanelTierItemDtoConstants.QNAME), edtp);
  }
  protected ControlPanelTierItemDto(final Datatype datatype, final ExtendedDataTypeProvider edtp) {
    super(datatype, edtp);
  }
  
  public void setId(final ControlPanelTierItemDesignObject id) {
    // Stores the wrapper object as given. getId does not hand this instance back but builds a new
    // one from the stored value.
    setProperty("id", id);
  }
  
  public ControlPanelTierItemDesignObject getId() {
    final Object value = getProperty("id");
    // Returns a fresh wrapper on every call, built by running the stored raw value through the
    // wrapper's constructor and its bridge conversion. Two calls therefore give distinct objects
    // that compare by key.
    return new ControlPanelTierItemDesignObject(this.datatypeProvider, value);
  }
  
  public void setUuid(final String uuid) {
    setProperty("uuid", uuid);
  }
  
  public String getUuid() {
    return getStringProperty("uuid");
  }
  
  public void setName(final String name) {
    setProperty("name", name);
  }
  
  public String getName() {
    return getStringProperty("name");
  }
  
  public void setDescription(final String description) {
    setProperty("description", description);
  }
  
  public String getDescription() {
    return getStringProperty("description");
  }
  
  public void setVersionUuid(final String versionUuid) {
    setProperty("versionUuid", versionUuid);
  }
  
  public String getVersionUuid() {
    return getStringProperty("versionUuid");
  }
  
  public void setControlPanel(final ControlPanelDesignObject controlPanel) {
    setProperty("controlPanel", controlPanel);
  }
  
  public ControlPanelDesignObject getControlPanel() {
    final Object value = getProperty("controlPanel");
    // Like getId, this builds a new ControlPanelDesignObject from the stored raw value on each
    // call instead of returning a kept instance.
    return new ControlPanelDesignObject(this.datatypeProvider, value);
  }
  
  public void setParentUuid(final String parentUuid) {
    setProperty("parentUuid", parentUuid);
  }
  
  public String getParentUuid() {
    return getStringProperty("parentUuid");
  }
  
  public void setUrlStub(final String urlStub) {
    setProperty("urlStub", urlStub);
  }
  
  public String getUrlStub() {
    return getStringProperty("urlStub");
  }
  
  public void setIsCollection(final Boolean isCollection) {
    setProperty("isCollection", isCollection);
  }
  
  public Boolean isIsCollection() {
    // A null stored value stays null here, so unboxing the result to boolean can throw
    // NullPointerException.
    return (Boolean) getProperty("isCollection");
  }
  
  public void setSettings(final ControlPanelTierItemSettings settings) {
    setProperty("settings", settings);
  }
  
  public ControlPanelTierItemSettings getSettings() {
    // Unlike getId, this casts the stored object and returns it. It must therefore have been
    // stored as ControlPanelTierItemSettings, or the cast throws ClassCastException.
    return (ControlPanelTierItemSettings) getProperty("settings");
  }
  
  public void setIsActive(final Boolean isActive) {
    setProperty("isActive", isActive);
  }
  
  public Boolean isIsActive() {
    return (Boolean) getProperty("isActive");
  }
  
  public void setCreatedTs(final Timestamp createdTs) {
    setProperty("createdTs", createdTs);
  }
  
  // Under property access the binding sits on the getter. The adapter converts between Timestamp
  // and its XML text, which the schema declares as dateTime. The modified timestamp is bound the
  // same way.
  @XmlElement
  @XmlJavaTypeAdapter(TimestampAdapter.class)
  @XmlSchemaType(name = "dateTime")
  public Timestamp getCreatedTs() {
    return (Timestamp) getProperty("createdTs");
  }
  
  public void setCreatedBy(final String createdBy) {
    setProperty("createdBy", createdBy);
  }
  
  public String getCreatedBy() {
    return getStringProperty("createdBy");
  }
  
  public void setModifiedTs(final Timestamp modifiedTs) {
    setProperty("modifiedTs", modifiedTs);
  }
  
  @XmlElement
  @XmlJavaTypeAdapter(TimestampAdapter.class)
  @XmlSchemaType(name = "dateTime")
  public Timestamp getModifiedTs() {
    return (Timestamp) getProperty("modifiedTs");
  }
  
  public void setModifiedBy(final String modifiedBy) {
    setProperty("modifiedBy", modifiedBy);
  }
  
  public String getModifiedBy() {
    return getStringProperty("modifiedBy");
  }

  @Override
  public int hashCode() {
    // getId and getControlPanel build new wrappers here, so the hash relies on the wrappers'
    // key-based hashCode rather than on identity.
    return hash(getId(), getUuid(), getName(), getDescription(), getVersionUuid(), getControlPanel(), getParentUuid(), getUrlStub(), isIsCollection(), getSettings(), isIsActive(), getCreatedTs(), getCreatedBy(), getModifiedTs(), getModifiedBy());
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof ControlPanelTierItemDto)) return false;
    if (this == obj) return true;
    
    final ControlPanelTierItemDto cdt = (ControlPanelTierItemDto) obj;
    // Stops at the first property that differs, comparing in propOrder order. The id and control
    // panel are compared by their wrapped keys.
    return equal(getId(), cdt.getId()) &&
      equal(getUuid(), cdt.getUuid()) &&
      equal(getName(), cdt.getName()) &&
      equal(getDescription(), cdt.getDescription()) &&
      equal(getVersionUuid(), cdt.getVersionUuid()) &&
      equal(getControlPanel(), cdt.getControlPanel()) &&
      equal(getParentUuid(), cdt.getParentUuid()) &&
      equal(getUrlStub(), cdt.getUrlStub()) &&
      equal(isIsCollection(), cdt.isIsCollection()) &&
      equal(getSettings(), cdt.getSettings()) &&
      equal(isIsActive(), cdt.isIsActive()) &&
      equal(getCreatedTs(), cdt.getCreatedTs()) &&
      equal(getCreatedBy(), cdt.getCreatedBy()) &&
      equal(getModifiedTs(), cdt.getModifiedTs()) &&
      equal(getModifiedBy(), cdt.getModifiedBy());
  }

  @Override
  public <T> T create(final IsTypedValue typedValue) {
    // Delegates to the shared factory with this record's provider. The caller's chosen result type
    // is not checked here.
    return CdtModelFactory.create(typedValue, getDatatypeProvider());
  }  
}
