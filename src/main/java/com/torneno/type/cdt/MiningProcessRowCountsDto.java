/*
 * Wraps a typed value holding a case count, an event count and an error text. Each count has a
 * nullable getter that returns the stored Number as an Integer, and a deprecated getter that turns
 * a missing count into 0. The nullable getters are excluded from XML binding, so binding reads the
 * counts through the zero-defaulting getters, and equality and hashing use those getters too.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.MiningProcessRowCountsDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(
    name = "miningProcessRowCountsDto",
    namespace = "http://www.talsatra.com/ae/types/2009"
)
@XmlType(
    name = "MiningProcessRowCountsDto",
    namespace = "http://www.talsatra.com/ae/types/2009",
    factoryClass = ObjectFactory.class,
    factoryMethod = "createMiningProcessRowCountsDto",
    propOrder = {
        "caseCount",
        "eventCount",
        "error"
    })
public class MiningProcessRowCountsDto extends GeneratedCdt {

  public MiningProcessRowCountsDto(TypedValue typedValue, ExtendedDataTypeProvider edtp) {
    super(typedValue, edtp);
  }

  public MiningProcessRowCountsDto(IsTypedValue typedValue, ExtendedDataTypeProvider edtp) {
    super(typedValue, edtp);
  }

  // Starts empty, with the datatype looked up by its qualified-name constant through the provider.
  public MiningProcessRowCountsDto(ExtendedDataTypeProvider edtp) {
    super(edtp.getTypeByQualifiedName(MiningProcessRowCountsDtoConstants.QNAME), edtp);
  }

  protected MiningProcessRowCountsDto(Datatype datatype, ExtendedDataTypeProvider edtp) {
    super(datatype, edtp);
  }

  public void setCaseCount(final Integer caseCount) {
    setProperty("caseCount", caseCount);
  }

  // nullable
  @XmlTransient
  public Integer getCaseCount_Nullable() {
    // Any stored Number is narrowed with intValue, so a value beyond the int range wraps around
    // instead of failing: a stored Long 4294967297 reads as 1.
    Number v = (Number) getProperty("caseCount");
    if (v == null) {
      return null;
    } else {
      return v instanceof Integer ? (Integer) v : v.intValue();
    }
  }

  // NONnullable
  @Deprecated /* Use getCaseCount_Nullable() instead. */
  public Integer getCaseCount() {
    Integer v = getCaseCount_Nullable();
    // Falls back to 0 when no count is stored, so an unset count and an explicit 0 read the same
    // here.
    return v != null ? v : 0;
  }

  public void setEventCount(final Integer eventCount) {
    setProperty("eventCount", eventCount);
  }

  // nullable
  @XmlTransient
  public Integer getEventCount_Nullable() {
    Number v = (Number) getProperty("eventCount");
    if (v == null) {
      return null;
    } else {
      return v instanceof Integer ? (Integer) v : v.intValue();
    }
  }

  // NONnullable
  @Deprecated /* Use getEventCount_Nullable() instead. */
  public Integer getEventCount() {
    Integer v = getEventCount_Nullable();
    return v != null ? v : 0;
  }

  public void setError(final String error) {
    setProperty("error", error);
  }

  // nullable
  public String getError() {
    return getStringProperty("error");
  }

  @Override
  public int hashCode() {
    // Built on the zero-defaulting getters, so an instance with no case count and one with a case
    // count of 0 hash alike and, through equals, compare equal.
    return hash(getCaseCount(), getEventCount(), getError());
  }

  @Override
  public boolean equals(Object other) {
    // A null argument fails this test, so equals(null) returns false.
    if (!(other instanceof MiningProcessRowCountsDto)) {
      return false;
    }
    if (this == other) {
      return true;
    }
    MiningProcessRowCountsDto that = (MiningProcessRowCountsDto) other;
    return equal(getCaseCount(), that.getCaseCount())
        && equal(getEventCount(), that.getEventCount())
        && equal(getError(), that.getError());
  }

  // Delegates to the factory with this instance's datatype provider; the cast to T is unchecked
  // and is resolved by the caller.
  @Override
  public <T> T create(IsTypedValue typedValue) {
    return (T) CdtModelFactory.create(typedValue, getDatatypeProvider());
  }
}
