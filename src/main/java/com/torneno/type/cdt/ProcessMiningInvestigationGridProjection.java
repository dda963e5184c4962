/*
 * Wraps a typed value with eleven properties. None of them is a Java field: each setter writes
 * into the inherited property store through setProperty, and each getter reads the value back and
 * converts it. Enum properties are stored as their constant names and rebuilt with valueOf.
 * Whole-number properties are read as any Number and turned into a Long. JAXB uses property
 * access, so it reads the getters and writes the elements in propOrder sequence. Because equals
 * and hashCode go through the same getters, they compare the converted values, not the raw stored
 * objects.
 */
package com.torneno.type.cdt;

import com.torneno.common.xml.TimestampAdapter;
import com.torneno.core.expr.portable.cdt.InvestigationGoal;
import com.torneno.core.expr.portable.cdt.ProcessMiningInvestigationGridProjectionConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningWarnOption;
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
 * The XML element order comes from propOrder, not from the order of the getters below. A new
 * property needs an entry in that list as well as its own setter and getter.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "processMiningInvestigationGridProjection", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createProcessMiningInvestigationGridProjection", name = "ProcessMiningInvestigationGridProjection", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "id",
    "name",
    "scopeId",
    "scopeName",
    "goal",
    "numCases",
    "numInsights",
    "analysisStartTs",
    "analysisEndTs",
    "modifiedTs",
    "warnOption"
})
public class ProcessMiningInvestigationGridProjection extends GeneratedCdt  {

  public ProcessMiningInvestigationGridProjection(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningInvestigationGridProjection(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningInvestigationGridProjection(final ExtendedDataTypeProvider datatypeProvider) {
    // Looks up the datatype by its qualified-name constant, so the provider must know that name
    // before this constructor can build an empty value.
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningInvestigationGridProjectionConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningInvestigationGridProjection(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  //
  // Setters
  //

  public void setId(final java.lang.Long id) {
    setProperty("id", id);
  }

  public void setName(final java.lang.String name) {
    setProperty("name", name);
  }

  public void setScopeId(final java.lang.Long scopeId) {
    setProperty("scopeId", scopeId);
  }

  public void setScopeName(final java.lang.String scopeName) {
    setProperty("scopeName", scopeName);
  }

  public void setGoal(final InvestigationGoal goal) {
    // Stores the enum as its constant name, or null, so the store only ever holds a String for
    // goal; getGoal turns it back.
    setProperty("goal", goal != null? goal.name(): null);
  }

  public void setNumCases(final java.lang.Long numCases) {
    setProperty("numCases", numCases);
  }

  public void setNumInsights(final java.lang.Long numInsights) {
    setProperty("numInsights", numInsights);
  }

  public void setAnalysisStartTs(final Timestamp analysisStartTs) {
    setProperty("analysisStartTs", analysisStartTs);
  }

  public void setAnalysisEndTs(final Timestamp analysisEndTs) {
    setProperty("analysisEndTs", analysisEndTs);
  }

  public void setModifiedTs(final Timestamp modifiedTs) {
    setProperty("modifiedTs", modifiedTs);
  }

  public void setWarnOption(final ProcessMiningWarnOption warnOption) {
    setProperty("warnOption", warnOption != null? warnOption.name(): null);
  }

  //
  // Getters
  //

  public java.lang.Long getId() {
    final Number i = (Number) getProperty("id");
    // Accepts any Number. A stored Integer 42 comes back as 42L. A stored Double 3.9 comes back as
    // 3L, because longValue truncates. A stored value that is not a Number fails the cast on the
    // line above with ClassCastException.
    return i == null ? null : (i instanceof Long ? (Long) i : i.longValue());
  }
  public java.lang.String getName() {
    return getStringProperty("name");
  }
  public java.lang.Long getScopeId() {
    final Number i = (Number) getProperty("scopeId");
    return i == null ? null : (i instanceof Long ? (Long) i : i.longValue());
  }
  public java.lang.String getScopeName() {
    return getStringProperty("scopeName");
  }
  public InvestigationGoal getGoal() {
    String valueName = getStringProperty("goal");
    // A null or empty stored name gives null. Any other string must match an InvestigationGoal
    // constant exactly, or valueOf throws IllegalArgumentException.
    return isNullOrEmpty(valueName) ? null : InvestigationGoal.valueOf(valueName);
  }
  // nillable = true makes a null count be written as an explicit nil element rather than being
  // left out.
  @XmlElement(nillable = true)
  public java.lang.Long getNumCases() {
    final Number i = (Number) getProperty("numCases");
    return i == null ? null : (i instanceof Long ? (Long) i : i.longValue());
  }
  @XmlElement(nillable = true)
  public java.lang.Long getNumInsights() {
    final Number i = (Number) getProperty("numInsights");
    return i == null ? null : (i instanceof Long ? (Long) i : i.longValue());
  }
  // TimestampAdapter converts between Timestamp and the schema dateTime text on marshal and
  // unmarshal.
  @XmlSchemaType(name = "dateTime")
  @XmlJavaTypeAdapter(TimestampAdapter.class)
  @XmlElement(nillable = true)
  public Timestamp getAnalysisStartTs() {
    return (Timestamp) getProperty("analysisStartTs");
  }

  @XmlSchemaType(name = "dateTime")
  @XmlJavaTypeAdapter(TimestampAdapter.class)
  @XmlElement(nillable = true)
  public Timestamp getAnalysisEndTs() {
    return (Timestamp) getProperty("analysisEndTs");
  }

  @XmlSchemaType(name = "dateTime")
  @XmlJavaTypeAdapter(TimestampAdapter.class)
  @XmlElement(nillable = true)
  public Timestamp getModifiedTs() {
    return (Timestamp) getProperty("modifiedTs");
  }

  public ProcessMiningWarnOption getWarnOption() {
    String valueName = getStringProperty("warnOption");
    return isNullOrEmpty(valueName) ? null : ProcessMiningWarnOption.valueOf(valueName);
  }

  @Override
  public int hashCode() {
    // Hashes the converted getter results, so two objects that store Integer 5 and Long 5 for
    // numCases hash the same, matching equals.
    return hash(getId(), getName(), getScopeId(), getScopeName(), getGoal(), 
        getNumCases(), getNumInsights(), getAnalysisStartTs(), getAnalysisEndTs(), getModifiedTs(), getWarnOption());
  }

  @Override
  public boolean equals(final Object o) {
    // This instanceof test also returns false for a null argument, so no separate null check is
    // needed.
    if(!(o instanceof ProcessMiningInvestigationGridProjection)) {
      return false;
    }
    if(this == o) {
      return true;
    }

    final ProcessMiningInvestigationGridProjection ot = (ProcessMiningInvestigationGridProjection) o;
    // Compares through the getters. An id stored as Integer 7 equals one stored as Long 7, because
    // both getters return 7L.
    return equal(getId(), ot.getId()) && equal(getName(), ot.getName()) && equal(getScopeId(), ot.getScopeId()) 
        && equal(getScopeName(), ot.getScopeName()) && equal(getGoal(), ot.getGoal()) && equal(getNumCases(), ot.getNumCases()) 
        && equal(getNumInsights(), ot.getNumInsights()) && equal(getAnalysisStartTs(), ot.getAnalysisStartTs()) 
        && equal(getAnalysisEndTs(), ot.getAnalysisEndTs()) && equal(getModifiedTs(), ot.getModifiedTs()) && equal(getWarnOption(), ot.getWarnOption());
  }

  @Override
  public <T> T create(final IsTypedValue tv) {
    // Builds the model object for the given typed value with this object's datatype provider; the
    // caller's target type decides T.
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
