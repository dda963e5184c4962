/*
 * Models a record that pairs an activity name with a count of occurrences, stored by name in the
 * record bridge inherited from AbstractCdt through GeneratedCdt. The count getter normalises any
 * stored Number to Long, so equality and hashing compare Long against Long whatever numeric type
 * was stored. create delegates nested record conversion to CdtModelFactory.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ActivityFindingDtoConstants;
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
 * A DTO associating an activity with the number of occurrences it was found in for a given process.
 */

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "activityFindingDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = com.torneno.type.cdt.ObjectFactory.class,
        factoryMethod = "createActivityFindingDto",
        name = "ActivityFindingDto",
        namespace = "http://www.talsatra.com/ae/types/2009",
        propOrder = { "activityName", "numOccurrences" })
public class ActivityFindingDto extends GeneratedCdt {

  public ActivityFindingDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ActivityFindingDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ActivityFindingDto(ExtendedDataTypeProvider datatypeProvider) {
    // Resolves the datatype by qualified name, so both fields start unset.
    super(datatypeProvider.getTypeByQualifiedName(ActivityFindingDtoConstants.QNAME), datatypeProvider);
  }

  protected ActivityFindingDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  /**
   * The name of the process model activity
   */
  public void setActivityName(java.lang.String value) {
    setProperty("activityName", value);
  }

  /**
   * The name of the process model activity
   */
  public java.lang.String getActivityName() {
    return getStringProperty("activityName");
  }

  public void setNumOccurrences(java.lang.Long value) {
    // The count is stored as given. The getter below handles any other Number type that the bridge
    // may hold.
    setProperty("numOccurrences", value);
  }

  /**
   * The number of occurrences in the process
   */
  public java.lang.Long getNumOccurrences() {
    // First check to see if the object is null.  Then check
    // for instanceof Long to avoid unnecessary conversion.
    Number nullCheck = getProperty("numOccurrences");
    // An unset count gives null. A stored Long is returned unchanged, and any other Number is
    // converted, so an Integer 5 comes back as 5L. This keeps equals from failing on an Integer 5
    // against a Long 5.
    return (nullCheck == null) ? null
      : (nullCheck instanceof Long) ? (Long) nullCheck
      : nullCheck.longValue();
  }

  @Override
  public int hashCode() {
    // Hashes the same fields in the same order as equals, using the normalised Long count.
    return hash(
      getActivityName(),
      getNumOccurrences());
  }

  @Override
  public boolean equals(Object object) {
    // Rejects null and other types first. The identity check after it only short-circuits the
    // field comparison.
    if(!(object instanceof ActivityFindingDto)) {
      return false;
    }
    if(this == object) {
      return true;
    }
    final ActivityFindingDto other = (ActivityFindingDto) object;
    // Both comparisons are null-safe, so two instances with unset fields are equal.
    return
      equal(
        this.getActivityName(),
        other.getActivityName()) &&
      equal(
        this.getNumOccurrences(),
        other.getNumOccurrences());
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> T create(IsTypedValue tv) {
    // Nested records are built through CdtModelFactory with this object's datatype provider.
    return (T) CdtModelFactory.create(tv, getDatatypeProvider());
  }

}
