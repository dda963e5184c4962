/*
 * Holds an analysis timeframe: an optional time period from an enum, plus start and end
 * timestamps, bound to XML by JAXB property access. The period is kept as its enum constant name
 * and rebuilt on each read. The timestamps are stored as given, and TimestampAdapter converts them
 * to and from the schema dateTime form during marshalling. equals and hashCode read all three
 * getters, so they agree on which fields count.
 */
package com.torneno.type.cdt;

import com.torneno.common.xml.TimestampAdapter;
import com.torneno.core.expr.portable.cdt.ProcessMiningAnalysisTimeframeDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningFilterGroupAnalysisTimePeriod;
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

@SuppressWarnings("all")
@Hidden
@XmlRootElement(
    name = "processMiningAnalysisTimeframeDto",
    namespace = "http://www.talsatra.com/ae/types/2009"
)
@XmlType(
    name = "ProcessMiningAnalysisTimeframeDto",
    namespace = "http://www.talsatra.com/ae/types/2009",
    factoryMethod = "createProcessMiningAnalysisTimeframeDto",
    factoryClass = ObjectFactory.class,
    propOrder = {"timePeriod",
        "startTs",
        "endTs"}
)
@XmlAccessorType(XmlAccessType.PROPERTY)
public class ProcessMiningAnalysisTimeframeDto extends GeneratedCdt {
  public ProcessMiningAnalysisTimeframeDto(TypedValue raw, ExtendedDataTypeProvider datatypeProvider) {
    super(raw, datatypeProvider);
  }

  public ProcessMiningAnalysisTimeframeDto(IsTypedValue raw, ExtendedDataTypeProvider datatypeProvider) {
    super(raw, datatypeProvider);
  }

  public ProcessMiningAnalysisTimeframeDto(ExtendedDataTypeProvider datatypeProvider) {
    // Resolves this type's datatype from its qualified-name constant, so the provider must have
    // that name registered.
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningAnalysisTimeframeDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningAnalysisTimeframeDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setTimePeriod(final ProcessMiningFilterGroupAnalysisTimePeriod timePeriod) {
    // Only the constant's name is stored, and a null period stores null. A constant set here is
    // rebuilt by getTimePeriod from that same name, which keeps the round trip exact.
    setProperty("timePeriod", timePeriod != null ? timePeriod.name() : null);
  }

  public ProcessMiningFilterGroupAnalysisTimePeriod getTimePeriod() {
    final String timePeriod = getStringProperty("timePeriod");
    // Null or empty text reads as no period. Any other text must match a constant name exactly,
    // since Enum.valueOf is case-sensitive and throws IllegalArgumentException otherwise.
    return isNullOrEmpty(timePeriod) ? null : ProcessMiningFilterGroupAnalysisTimePeriod.valueOf(timePeriod);
  }

  public void setStartTs(final Timestamp startTs) {
    setProperty("startTs", startTs);
  }

  // These three annotations make JAXB emit this getter as a dateTime element through the adapter.
  // getEndTs carries the same set.
  @XmlElement
  @XmlSchemaType(name="dateTime")
  @XmlJavaTypeAdapter(TimestampAdapter.class)
  public Timestamp getStartTs() {
    // The cast throws ClassCastException if anything other than a Timestamp was stored under this
    // key.
    return  (Timestamp)getProperty("startTs");
  }

  public void setEndTs(final Timestamp endTs) {
    setProperty("endTs", endTs);
  }

  @XmlElement
  @XmlSchemaType(name="dateTime")
  @XmlJavaTypeAdapter(TimestampAdapter.class)
  public Timestamp getEndTs() {
    return  (Timestamp)getProperty("endTs");
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof ProcessMiningAnalysisTimeframeDto)) {
      return false;
    }
    if (this == o) {
        return true;
    }
    ProcessMiningAnalysisTimeframeDto c = (ProcessMiningAnalysisTimeframeDto) o;
    // Periods compare as enum constants and the timestamps through equal. All three must match for
    // two timeframes to be equal.
    return equal(getTimePeriod(),c.getTimePeriod()) && equal(getStartTs(),c.getStartTs()) && equal(getEndTs(),c.getEndTs());
  }

  @Override
  public int hashCode() {
    return hash(getTimePeriod(),getStartTs(),getEndTs());
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue cdt) {
    // Delegates to CdtModelFactory with this instance's provider. T is unchecked, so a mismatched
    // target type surfaces at the caller.
    return (T) CdtModelFactory.create(cdt, getDatatypeProvider());
  }
}
