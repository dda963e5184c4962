/*
 * Wraps a typed value as a record of seven named properties with JAXB bindings, so a control panel
 * can be built from an existing typed value or from an empty datatype and then read or written
 * through getter and setter pairs. Each setter stores its argument under a string key with
 * setProperty, and the matching getter reads that same key back, so the two key strings must stay
 * identical. JAXB binds through these pairs because access is by property, writes elements in
 * propOrder sequence, and creates instances through ObjectFactory.createControlPanelDto. hashCode
 * and equals read the same seven getters, which keeps them consistent.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ControlPanelDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Object Model: XSD Complex Type
 *
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "controlPanelDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "ControlPanelDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "id",
    "uuid",
    "name",
    "description",
    "versionUuid",
    "settings",
    "urlStub"
}, factoryClass = ObjectFactory.class, factoryMethod = "createControlPanelDto")
public class ControlPanelDto
    extends GeneratedCdt
{


    public ControlPanelDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public ControlPanelDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public ControlPanelDto(ExtendedDataTypeProvider datatypeProvider) {
        // Builds an empty instance by looking up the datatype registered under the
        // ControlPanelDtoConstants qualified name before passing it to the superclass.
        super(datatypeProvider.getTypeByQualifiedName(ControlPanelDtoConstants.QNAME), datatypeProvider);
    }

    protected ControlPanelDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setId(ControlPanelDesignObject id) {
        setProperty("id", id);
    }

    public ControlPanelDesignObject getId() {
        // Wraps the stored id value in a new ControlPanelDesignObject on every call, so two calls
        // return distinct objects and id equality rests on that class's own equals.
        return new ControlPanelDesignObject(datatypeProvider, getProperty("id"));
    }

    public void setUuid(String uuid) {
        setProperty("uuid", uuid);
    }

    public String getUuid() {
        return getStringProperty("uuid");
    }

    public void setName(String name) {
        setProperty("name", name);
    }

    public String getName() {
        return getStringProperty("name");
    }

    public void setDescription(String description) {
        setProperty("description", description);
    }

    public String getDescription() {
        return getStringProperty("description");
    }

    public void setVersionUuid(String versionUuid) {
        setProperty("versionUuid", versionUuid);
    }

    public String getVersionUuid() {
        return getStringProperty("versionUuid");
    }

    public void setSettings(ControlPanelSettings settings) {
        setProperty("settings", settings);
    }

    public ControlPanelSettings getSettings() {
        // The stored value is cast, not converted, so anything other than a ControlPanelSettings
        // or null under this key throws ClassCastException.
        return (ControlPanelSettings) getProperty("settings");
    }

    public void setUrlStub(String urlStub) {
        setProperty("urlStub", urlStub);
    }

    public String getUrlStub() {
        return getStringProperty("urlStub");
    }

    @Override
    public int hashCode() {
        return hash(getId(), getUuid(), getName(), getDescription(), getVersionUuid(), getSettings(), getUrlStub());
    }

    @Override
    public boolean equals(Object object) {
        // instanceof is false for null, so equals(null) returns false before any getter runs.
        if (!(object instanceof ControlPanelDto)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        ControlPanelDto that = ((ControlPanelDto) object);
        return equal(getId(), that.getId()) &&
               equal(getUuid(), that.getUuid()) &&
               equal(getName(), that.getName()) &&
               equal(getDescription(), that.getDescription()) &&
               equal(getVersionUuid(), that.getVersionUuid()) &&
               equal(getSettings(), that.getSettings()) &&
               equal(getUrlStub(), that.getUrlStub());
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        // Delegates to CdtModelFactory with this object's provider; the returned type T is fixed
        // by the caller's assignment and is not checked here.
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }

}
