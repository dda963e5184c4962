/*
 * Typed wrapper over a GeneratedCdt value that holds a potential-savings configuration. Each
 * setter writes one named property through setProperty, and each getter reads it back, converting
 * stored numbers and enum names to the declared Java types. JAXB binds the class by property, so
 * XML reading and writing go through these getters and setters in the listed propOrder. hashCode
 * and equals are built from the same ten converted getter results, so two instances match only
 * when every converted property matches.
 */
package com.torneno.type.cdt;

import com.torneno.common.xml.TimestampAdapter;
import com.torneno.core.expr.portable.cdt.PotentialSavingsTimeUnit;
import com.torneno.core.expr.portable.cdt.PotentialSavingsTimeframe;
import com.torneno.core.expr.portable.cdt.ProcessMiningPotentialSavingsCfgDtoConstants;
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

/**
 * XML element order follows propOrder, and each name in it must match an accessor pair below, so a
 * new property has to be added to this list as well as given a getter and setter.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "processMiningPotentialSavingsCfgDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createProcessMiningPotentialSavingsCfgDto", 
    name = "ProcessMiningPotentialSavingsCfgDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "id",
    "comparisonBasisType",
    "potentialPercentage",
    "unit",
    "savingsTimeframe",
    "snapshotSavings",
    "createdTs",
    "createdBy",
    "modifiedTs",
    "modifiedBy"
})
public class ProcessMiningPotentialSavingsCfgDto extends GeneratedCdt {

  public ProcessMiningPotentialSavingsCfgDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningPotentialSavingsCfgDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Creates an empty value whose datatype is looked up in the provider by the qualified name
  // constant; the other constructors instead wrap an existing value or take the datatype directly.
  public ProcessMiningPotentialSavingsCfgDto(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningPotentialSavingsCfgDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningPotentialSavingsCfgDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setId(Long id) {
    setProperty("id", id);
  }

  public Long getId() {
    // Reads the stored value as any Number, so a stored Integer 42 comes back as 42L; a stored
    // value that is not a Number fails the cast with ClassCastException.
    Number val = (Number) getProperty("id");
    if (val == null) {
      return null;
    }
    if (val instanceof Long) {
      return (Long) val;
    }
    return val.longValue();
  }

  public void setComparisonBasisType(String comparisonBasisType) {
    setProperty("comparisonBasisType", comparisonBasisType);
  }

  public String getComparisonBasisType() {
    return getStringProperty("comparisonBasisType");
  }

  public void setPotentialPercentage(Double potentialPercentage) {
    setProperty("potentialPercentage", potentialPercentage);
  }

  public Double getPotentialPercentage() {
    // Same widening as getId but to Double: a stored Integer 5 becomes 5.0, and an absent value
    // stays null rather than turning into 0.0.
    Number val = (Number) getProperty("potentialPercentage");
    if (val == null) {
      return null;
    }
    if (val instanceof Double) {
      return (Double) val;
    }
    return val.doubleValue();
  }

  public void setUnit(PotentialSavingsTimeUnit unit) {
    // Stores the enum by its constant name, so the property holds a plain string, and passing null
    // clears it.
    String val = unit != null ? unit.name() : null;
    setProperty("unit", val);
  }

  public PotentialSavingsTimeUnit getUnit() {
    String val = getStringProperty("unit");
    // An empty or null string, as judged by isNullOrEmpty, yields null; any other string must
    // exactly match a constant name or valueOf throws IllegalArgumentException.
    return isNullOrEmpty(val) ? null : PotentialSavingsTimeUnit.valueOf(val);
  }

  public void setSavingsTimeframe(PotentialSavingsTimeframe savingsTimeframe) {
    String val = savingsTimeframe != null ? savingsTimeframe.name() : null;
    setProperty("savingsTimeframe", val);
  }

  public PotentialSavingsTimeframe getSavingsTimeframe() {
    String val = getStringProperty("savingsTimeframe");
    // Same name-based parsing as getUnit, so a stored string that is not a
    // PotentialSavingsTimeframe constant name throws here.
    return isNullOrEmpty(val) ? null : PotentialSavingsTimeframe.valueOf(val);
  }

  public void setSnapshotSavings(Double snapshotSavings) {
    setProperty("snapshotSavings", snapshotSavings);
  }

  public Double getSnapshotSavings() {
    Number val = (Number) getProperty("snapshotSavings");
    if (val == null) {
      return null;
    }
    if (val instanceof Double) {
      return (Double) val;
    }
    return val.doubleValue();
  }

  public void setCreatedTs(Timestamp createdTs) {
    setProperty("createdTs", createdTs);
  }

  // The timestamp is written and read as an XML dateTime through TimestampAdapter; getModifiedTs
  // below is bound the same way.
  @XmlElement
  @XmlSchemaType(name = "dateTime")
  @XmlJavaTypeAdapter(TimestampAdapter.class)
  public Timestamp getCreatedTs() {
    return (Timestamp) getProperty("createdTs");
  }

  public void setCreatedBy(String createdBy) {
    setProperty("createdBy", createdBy);
  }

  public String getCreatedBy() {
    return getStringProperty("createdBy");
  }

  public void setModifiedTs(Timestamp modifiedTs) {
    setProperty("modifiedTs", modifiedTs);
  }

  @XmlElement
  @XmlSchemaType(name = "dateTime")
  @XmlJavaTypeAdapter(TimestampAdapter.class)
  public Timestamp getModifiedTs() {
    return (Timestamp) getProperty("modifiedTs");
  }

  public void setModifiedBy(String modifiedBy) {
    setProperty("modifiedBy", modifiedBy);
  }

  public String getModifiedBy() {
    return getStringProperty("modifiedBy");
  }

  @Override
  public int hashCode() {
    // Hashes the converted getter results rather than the raw stored values, so it agrees with
    // what equals compares.
    return hash(
        getId(),
        getComparisonBasisType(),
        getPotentialPercentage(),
        getUnit(),
        getSavingsTimeframe(),
        getSnapshotSavings(),
        getCreatedTs(),
        getCreatedBy(),
        getModifiedTs(),
        getModifiedBy()
    );
  }

  @Override
  public boolean equals(Object aThat) {
    // The instanceof test also rejects null, and it lets subclass instances through to the field
    // comparison.
    if (!(aThat instanceof ProcessMiningPotentialSavingsCfgDto)) {
      return false;
    }
    if (this == aThat) {
      return true;
    }
    ProcessMiningPotentialSavingsCfgDto that = (ProcessMiningPotentialSavingsCfgDto) aThat;
    return true
      && equal(getId(), that.getId())
      && equal(getComparisonBasisType(), that.getComparisonBasisType())
      && equal(getPotentialPercentage(), that.getPotentialPercentage())
      && equal(getUnit(), that.getUnit())
      && equal(getSavingsTimeframe(), that.getSavingsTimeframe())
      && equal(getSnapshotSavings(), that.getSnapshotSavings())
      && equal(getCreatedTs(), that.getCreatedTs())
      && equal(getCreatedBy(), that.getCreatedBy())
      && equal(getModifiedTs(), that.getModifiedTs())
      && equal(getModifiedBy(), that.getModifiedBy())
    ;
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // Builds a new typed object for the given value, using this instance's datatype provider.
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }

}
