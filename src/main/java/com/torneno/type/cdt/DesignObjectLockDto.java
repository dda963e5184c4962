/*
 * Describes a lock on a design object: a numeric id, the object, user, session and UI source
 * identifiers, the time it was acquired and a locked flag. All values live as named properties on
 * the GeneratedCdt base. The primitive getters fall back to defaults when a property is missing,
 * and the XML element order follows propOrder. equals and hashCode compare all seven values.
 */
package com.torneno.type.cdt;

import com.torneno.common.xml.TimestampAdapter;
import com.torneno.core.expr.portable.cdt.DesignObjectLockDtoConstants;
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
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name="designObjectLockDto", namespace="http://www.vendor.example/ae/types/2009")
@XmlType(
  name="DesignObjectLockDto",
  namespace="http://www.vendor.example/ae/types/2009",
  factoryClass=ObjectFactory.class,
  factoryMethod="createDesignObjectLockDto",
  propOrder={"id","objectUuid","username","sessionUuid","uiSourceUuid","acquiredTimestamp","isLocked"}
)
public class DesignObjectLockDto extends GeneratedCdt {

  public DesignObjectLockDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public DesignObjectLockDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public DesignObjectLockDto(ExtendedDataTypeProvider datatypeProvider) {
    // The type is looked up by DesignObjectLockDtoConstants.QNAME inside the super call.
    super(datatypeProvider.getTypeByQualifiedName(DesignObjectLockDtoConstants.QNAME), datatypeProvider);
  }

  protected DesignObjectLockDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  // The primitive long is boxed when it is stored, so getId has to read it back through Number.
  public void setId(final long id) {
    setProperty("id", id);
  }

  public long getId() {
    // When no id is stored, the default Long 0 is used, so the method never returns null and an
    // unset id cannot be told apart from an id of 0.
    return ((Number)getProperty("id", Long.valueOf(0L))).longValue();
  }

  public void setObjectUuid(final String objectUuid) {
    setProperty("objectUuid", objectUuid);
  }

  // required true marks the element as mandatory in the generated schema; this setter does not
  // reject null.
  @XmlElement(required = true)
  public String getObjectUuid() {
    return getStringProperty("objectUuid");
  }

  public void setUsername(final String username) {
    setProperty("username", username);
  }

  @XmlElement(required = true)
  public String getUsername() {
    return getStringProperty("username");
  }

  public void setSessionUuid(final String sessionUuid) {
    setProperty("sessionUuid", sessionUuid);
  }

  @XmlElement(required = true)
  public String getSessionUuid() {
    return getStringProperty("sessionUuid");
  }

  public void setUiSourceUuid(final String uiSourceUuid) {
    setProperty("uiSourceUuid", uiSourceUuid);
  }

  @XmlElement(required = true)
  public String getUiSourceUuid() {
    return getStringProperty("uiSourceUuid");
  }

  public void setAcquiredTimestamp(final Timestamp acquiredTimestamp) {
    setProperty("acquiredTimestamp", acquiredTimestamp);
  }

  // TimestampAdapter converts between Timestamp and the xsd dateTime text used in XML.
  @XmlElement(required = true)
  @XmlSchemaType(name="dateTime")
  @XmlJavaTypeAdapter(value=TimestampAdapter.class)
  public Timestamp getAcquiredTimestamp() {
    // A plain cast, so a stored value of any other type would throw ClassCastException instead of
    // being converted.
    return (Timestamp)getProperty("acquiredTimestamp");
  }

  public void setIsLocked(final boolean isLocked) {
    // The primitive boolean is boxed when it is stored.
    setProperty("isLocked", isLocked);
  }

  public boolean isIsLocked() {
    // A missing flag reads as false, so an unset lock and an explicitly unlocked one look the
    // same.
    return getProperty("isLocked", Boolean.valueOf(false)).booleanValue();
  }

  @Override
  public int hashCode() {
    // The primitives are autoboxed for hash, and the same seven values are compared in equals.
    return hash(getId(),getObjectUuid(),getUsername(),getSessionUuid(),getUiSourceUuid(),getAcquiredTimestamp(),isIsLocked());
  }

  @Override
  public boolean equals(final Object object) {
    if (!(object instanceof DesignObjectLockDto)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    final DesignObjectLockDto that = (DesignObjectLockDto)object;
    // The primitives are boxed explicitly so that the same equal helper applies to every field.
    return equal(Long.valueOf(this.getId()), Long.valueOf(that.getId()))
    && equal(this.getObjectUuid(), that.getObjectUuid())
    && equal(this.getUsername(), that.getUsername())
    && equal(this.getSessionUuid(), that.getSessionUuid())
    && equal(this.getUiSourceUuid(), that.getUiSourceUuid())
    && equal(this.getAcquiredTimestamp(), that.getAcquiredTimestamp())
    && equal(Boolean.valueOf(this.isIsLocked()), Boolean.valueOf(that.isIsLocked()))
    ;
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // Builds the model object for the given value through CdtModelFactory, reusing this instance's
    // provider.
    return CdtModelFactory.<T>create(tv, this.getDatatypeProvider());
  }
}
