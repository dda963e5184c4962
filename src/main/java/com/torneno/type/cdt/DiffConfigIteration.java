/*
 * Holds a diff-config iteration's settings inside a typed value, stored through setProperty under
 * string keys rather than in Java fields. Each setter writes the same key its getter reads, and
 * those keys match the propOrder names that JAXB follows when it marshals through the accessors.
 * equals and hashCode are built from the same four getters, and create passes nested values to
 * CdtModelFactory with this object's provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DiffConfigIterationConstants;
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
@XmlRootElement(
  name = "diffConfigIteration",
  namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(value = XmlAccessType.PROPERTY)
@XmlType(
  name = "DiffConfigIteration",
  namespace = "http://www.talsatra.com/ae/types/2009",
  factoryClass = ObjectFactory.class,
  factoryMethod = "createDiffConfigIteration",
  propOrder = {
      "iterate",
      "getUniqueIdentifierFn",
      "includeDeleted",
      "additionalFields"
  })
public class DiffConfigIteration extends DiffConfigContainer {
  public DiffConfigIteration(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public DiffConfigIteration(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Resolves the datatype by DiffConfigIterationConstants.QNAME through the provider, so a new
  // instance starts typed without the caller supplying a Datatype.
  public DiffConfigIteration(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(DiffConfigIterationConstants.QNAME), datatypeProvider);
  }

  protected DiffConfigIteration(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setIterate(String iterate) {
    setProperty("iterate", iterate);
  }

  public String getIterate() {
    return getStringProperty("iterate");
  }

  public void setGetUniqueIdentifierFn(TypedValue getUniqueIdentifierFn) {
    setProperty("getUniqueIdentifierFn", getUniqueIdentifierFn);
  }

  public TypedValue getGetUniqueIdentifierFn() {
    return getTypedValueProperty("getUniqueIdentifierFn");
  }

  public void setIncludeDeleted(Boolean includeDeleted) {
    setProperty("includeDeleted", includeDeleted);
  }

  public Boolean isIncludeDeleted() {
    // The cast holds for values written by setIncludeDeleted, which accepts only Boolean; a stored
    // null comes back as null rather than false.
    return (Boolean) getProperty("includeDeleted");
  }

  public void setAdditionalFields(Object additionalFields) {
    setProperty("additionalFields", additionalFields);
  }

  public Object getAdditionalFields() {
    return getProperty("additionalFields");
  }

  @Override
  public int hashCode() {
    return hash(getIterate(),
                getGetUniqueIdentifierFn(),
                isIncludeDeleted(),
                getAdditionalFields());
  }

  @Override
  public boolean equals(Object object) {
    // The instanceof test comes first, so a null argument returns false before any getter runs.
    if (!(object instanceof DiffConfigIteration)) {
      return false;
    } else if (this == object) {
      return true;
    } else {
      DiffConfigIteration other = (DiffConfigIteration) object;
      // Compares the same four properties that hashCode hashes; a field added to one method must
      // be added to the other, or equal objects could hash differently.
      return equal(getIterate(), other.getIterate()) &&
             equal(getGetUniqueIdentifierFn(), other.getGetUniqueIdentifierFn()) &&
             equal(isIncludeDeleted(), other.isIncludeDeleted()) &&
             equal(getAdditionalFields(), other.getAdditionalFields());
    }
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
