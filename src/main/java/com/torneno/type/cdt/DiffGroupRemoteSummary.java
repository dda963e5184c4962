/*
 * Holds two string lists, referenced group UUIDs and referenced usernames, plus one typed value
 * under the key groupUuidToDetailsMap. The lists are read with getListProperty and the map with
 * getTypedValueProperty, all stored through setProperty under keys equal to the propOrder names
 * JAXB uses with property access. equals and hashCode combine the same three getters, and create
 * builds nested values through CdtModelFactory with this object's provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DiffGroupRemoteSummaryConstants;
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
@XmlRootElement(
  name = "diffGroupRemoteSummary",
  namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(value = XmlAccessType.PROPERTY)
@XmlType(
  name = "DiffGroupRemoteSummary",
  namespace = "http://www.talsatra.com/ae/types/2009",
  factoryClass = ObjectFactory.class,
  factoryMethod = "createDiffGroupRemoteSummary",
  propOrder = {
      "referencedGroupUuids",
      "referencedUsernames",
      "groupUuidToDetailsMap"
  })
public class DiffGroupRemoteSummary extends GeneratedCdt {
  public DiffGroupRemoteSummary(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public DiffGroupRemoteSummary(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public DiffGroupRemoteSummary(ExtendedDataTypeProvider datatypeProvider) {
    // Obtains its datatype from the provider by DiffGroupRemoteSummaryConstants.QNAME.
    super(datatypeProvider.getTypeByQualifiedName(DiffGroupRemoteSummaryConstants.QNAME), datatypeProvider);
  }

  protected DiffGroupRemoteSummary(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setReferencedGroupUuids(List<String> referencedGroupUuids) {
    setProperty("referencedGroupUuids", referencedGroupUuids);
  }

  // With nillable = false, JAXB leaves out a null instead of writing an xsi:nil element; the list
  // itself comes from getListProperty under the same key the setter writes.
  @XmlElement(nillable = false)
  public List<String> getReferencedGroupUuids() {
    return getListProperty("referencedGroupUuids");
  }

  public void setReferencedUsernames(List<String> referencedUsernames) {
    setProperty("referencedUsernames", referencedUsernames);
  }

  @XmlElement(nillable = false)
  public List<String> getReferencedUsernames() {
    return getListProperty("referencedUsernames");
  }

  // The details map is stored as the given TypedValue and returned through getTypedValueProperty,
  // not converted to a Java map.
  public void setGroupUuidToDetailsMap(TypedValue groupUuidToDetailsMap) {
    setProperty("groupUuidToDetailsMap", groupUuidToDetailsMap);
  }

  public TypedValue getGroupUuidToDetailsMap() {
    return getTypedValueProperty("groupUuidToDetailsMap");
  }

  @Override
  public int hashCode() {
    return hash(getReferencedGroupUuids(),
                getReferencedUsernames(),
                getGroupUuidToDetailsMap());
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof DiffGroupRemoteSummary)) {
      return false;
    } else if (this == object) {
      return true;
    } else {
      DiffGroupRemoteSummary other = (DiffGroupRemoteSummary) object;
      // The compared fields match the hashCode inputs one for one, so equal summaries keep equal
      // hashes.
      return equal(getReferencedGroupUuids(), other.getReferencedGroupUuids()) &&
             equal(getReferencedUsernames(), other.getReferencedUsernames()) &&
             equal(getGroupUuidToDetailsMap(), other.getGroupUuidToDetailsMap());
    }
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
