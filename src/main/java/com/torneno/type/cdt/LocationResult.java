/*
 * Typed result holding a location, an availability flag and an error status, stored as keyed
 * entries in the inherited property store and mapped to XML by JAXB. Unlike the component types,
 * it extends GeneratedCdt directly and has no actions list. equals and hashCode compare all three
 * values in propOrder, and create passes typed values to CdtModelFactory with this object's
 * provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.LocationResultConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The boolean getter is named isIsAvailable so that JAXB's "is" prefix rule yields the property
 * name isAvailable listed in propOrder.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "locationResult", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "LocationResult", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
      "location",
      "isAvailable",
      "errorStatus"
}, factoryClass = ObjectFactory.class, factoryMethod = "createLocationResult")

public class LocationResult extends GeneratedCdt {

  public LocationResult(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public LocationResult(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }
  
  public LocationResult(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(LocationResultConstants.QNAME), datatypeProvider);
  }
  
  protected LocationResult(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setLocation(final com.torneno.type.cdt.Location value) {
    setProperty("location", value);
  }

  // nillable together with required means the element is always written, as xsi:nil when the
  // location is null, instead of being left out. errorStatus is mapped the same way.
  @XmlElement(nillable = true, required = true)
  public com.torneno.type.cdt.Location getLocation() {
    return (com.torneno.type.cdt.Location) getProperty("location");
  }

  public void setIsAvailable(final boolean value) {
    setProperty("isAvailable", value);
  }

  public boolean isIsAvailable() {
    // The cast unboxes the stored value, so a non-Boolean value throws ClassCastException and a
    // null result throws NullPointerException.
    return (boolean) getProperty("isAvailable", false);
  }

  public void setErrorStatus(final String value) {
    setProperty("errorStatus", value);
  }

  @XmlElement(nillable = true, required = true)
  public String getErrorStatus() {
    return getStringProperty("errorStatus");
  }

  @Override
  public int hashCode() {
    // Uses the same three getters as equals, so objects that compare equal feed identical inputs
    // to hash.
    return hash(getLocation(), isIsAvailable(), getErrorStatus());
  }

  @Override
  public boolean equals(Object object) {
    return (object instanceof LocationResult) && (this == object || equal(getLocation(),
        ((LocationResult) object).getLocation()) && equal(isIsAvailable(),
        ((LocationResult) object).isIsAvailable()) && equal(getErrorStatus(),
        ((LocationResult) object).getErrorStatus()));
  }

  @Override
  public <T> T create(final IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
