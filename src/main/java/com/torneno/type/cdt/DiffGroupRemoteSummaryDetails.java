/*
 * Holds three lists of Integer indexes, for member groups, admin groups and admin users, inside a
 * typed value. Each list goes in through setProperty and comes back through getListProperty under
 * the key named in propOrder, and the @XmlElement type hint tells JAXB that the list elements are
 * Integer. equals and hashCode use the three getters, and create builds nested values through
 * CdtModelFactory with this object's provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DiffGroupRemoteSummaryDetailsConstants;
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
  name = "diffGroupRemoteSummaryDetails",
  namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(value = XmlAccessType.PROPERTY)
@XmlType(
  name = "DiffGroupRemoteSummaryDetails",
  namespace = "http://www.talsatra.com/ae/types/2009",
  factoryClass = ObjectFactory.class,
  factoryMethod = "createDiffGroupRemoteSummaryDetails",
  propOrder = {
      "memberGroupIndexes",
      "adminGroupIndexes",
      "adminUserIndexes"
  })
public class DiffGroupRemoteSummaryDetails extends GeneratedCdt {
  public DiffGroupRemoteSummaryDetails(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public DiffGroupRemoteSummaryDetails(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public DiffGroupRemoteSummaryDetails(ExtendedDataTypeProvider datatypeProvider) {
    // The datatype is resolved by DiffGroupRemoteSummaryDetailsConstants.QNAME, so callers need
    // only the provider.
    super(datatypeProvider.getTypeByQualifiedName(DiffGroupRemoteSummaryDetailsConstants.QNAME), datatypeProvider);
  }

  protected DiffGroupRemoteSummaryDetails(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setMemberGroupIndexes(List<Integer> memberGroupIndexes) {
    setProperty("memberGroupIndexes", memberGroupIndexes);
  }

  // type = Integer.class names the element class for JAXB, which cannot read it from the erased
  // List<Integer> at runtime; nillable = false keeps nulls from being written as xsi:nil elements.
  @XmlElement(nillable = false, type = Integer.class)
  public List<Integer> getMemberGroupIndexes() {
    return getListProperty("memberGroupIndexes");
  }

  public void setAdminGroupIndexes(List<Integer> adminGroupIndexes) {
    setProperty("adminGroupIndexes", adminGroupIndexes);
  }

  @XmlElement(nillable = false, type = Integer.class)
  public List<Integer> getAdminGroupIndexes() {
    return getListProperty("adminGroupIndexes");
  }

  public void setAdminUserIndexes(List<Integer> adminUserIndexes) {
    setProperty("adminUserIndexes", adminUserIndexes);
  }

  @XmlElement(nillable = false, type = Integer.class)
  public List<Integer> getAdminUserIndexes() {
    return getListProperty("adminUserIndexes");
  }

  @Override
  public int hashCode() {
    return hash(getMemberGroupIndexes(),
                getAdminGroupIndexes(),
                getAdminUserIndexes());
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof DiffGroupRemoteSummaryDetails)) {
      return false;
    } else if (this == object) {
      return true;
    } else {
      DiffGroupRemoteSummaryDetails other = (DiffGroupRemoteSummaryDetails) object;
      // Compares the same three lists that hashCode hashes, in the same order, so any new field
      // must join both methods.
      return equal(getMemberGroupIndexes(), other.getMemberGroupIndexes()) &&
             equal(getAdminGroupIndexes(), other.getAdminGroupIndexes()) &&
             equal(getAdminUserIndexes(), other.getAdminUserIndexes());
    }
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
