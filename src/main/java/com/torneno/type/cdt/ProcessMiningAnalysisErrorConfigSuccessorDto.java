/*
 * Wraps a typed value with two properties, a Long id and a String successor, and exposes them as
 * JAXB-bound bean properties in the namespace set in the annotations. Each setter writes its
 * argument into the inherited property store under a fixed key, and the matching getter reads the
 * same key back, so the two key strings in each pair must stay identical. equals and hashCode both
 * read through the getters, so they stay consistent with each other.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningAnalysisErrorConfigSuccessorDtoConstants;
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
 * There is no no-argument constructor, so JAXB builds instances through the named ObjectFactory
 * method. PROPERTY access binds each getter and setter pair in propOrder order.
 */
@SuppressWarnings("all")
@Hidden
@XmlRootElement(
    name = "processMiningAnalysisErrorConfigSuccessorDto",
    namespace = "http://www.talsatra.com/ae/types/2009"
)
@XmlType(
    name = "ProcessMiningAnalysisErrorConfigSuccessorDto",
    namespace = "http://www.talsatra.com/ae/types/2009",
    factoryMethod = "createProcessMiningAnalysisErrorConfigSuccessorDto",
    factoryClass = ObjectFactory.class,
    propOrder = {"id",
        "successor"}
)
@XmlAccessorType(XmlAccessType.PROPERTY)
public class ProcessMiningAnalysisErrorConfigSuccessorDto extends GeneratedCdt {
  public ProcessMiningAnalysisErrorConfigSuccessorDto(TypedValue raw,
      ExtendedDataTypeProvider datatypeProvider) {
    super(raw, datatypeProvider);
  }

  public ProcessMiningAnalysisErrorConfigSuccessorDto(IsTypedValue raw,
      ExtendedDataTypeProvider datatypeProvider) {
    super(raw, datatypeProvider);
  }

  public ProcessMiningAnalysisErrorConfigSuccessorDto(
      ExtendedDataTypeProvider datatypeProvider) {
    // Looks up the datatype registered under this type's qualified-name constant, so an instance
    // built from only a provider still carries this type's datatype.
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningAnalysisErrorConfigSuccessorDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningAnalysisErrorConfigSuccessorDto(Datatype datatype,
      ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setId(final Long id) {
    setProperty("id", id);
  }

  public Long getId() {
    // Any Number subtype may be stored. A Long passes through, and anything else is converted with
    // longValue, so an Integer 7 reads as 7L and a Double 7.9 reads as 7L. A non-Number value
    // fails at this cast with ClassCastException.
    Number n = (Number)getProperty("id");
    if (n == null)  { return null; }
    if (n instanceof Long) {
      return (Long)n;
    } else {
      return Long.valueOf(n.longValue());
    }
  }

  public void setSuccessor(final String successor) {
    setProperty("successor", successor);
  }

  public String getSuccessor() {
    return getStringProperty("successor");
  }

  @Override
  public boolean equals(Object o) {
    // instanceof is false for null, so this test also covers a null argument before the cheaper
    // identity check runs.
    if (!(o instanceof ProcessMiningAnalysisErrorConfigSuccessorDto)) {
      return false;
    }
    if (this == o) {
        return true;
    }
    ProcessMiningAnalysisErrorConfigSuccessorDto c = (ProcessMiningAnalysisErrorConfigSuccessorDto) o;
    return equal(getId(),c.getId()) && equal(getSuccessor(),c.getSuccessor());
  }

  @Override
  public int hashCode() {
    return hash(getId(),getSuccessor());
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue cdt) {
    // Delegates to CdtModelFactory with this instance's provider. The unchecked cast lets the
    // caller choose T, so a wrong choice only fails at the caller's assignment.
    return (T) CdtModelFactory.create(cdt, getDatatypeProvider());
  }
}
