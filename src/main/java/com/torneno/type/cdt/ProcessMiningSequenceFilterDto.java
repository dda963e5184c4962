/*
 * Wraps a typed value of ProcessMiningSequenceFilterDto, which holds preActivity and succActivity
 * names, two Boolean flags (inverted and direct) and a createdTs timestamp. The accessors read and
 * write the inherited property store by name. JAXB serialises the properties in propOrder order
 * and turns createdTs into xsd:dateTime text through TimestampAdapter. equals and hashCode include
 * createdTs, so filters with the same activities and flags but different creation times are not
 * equal.
 */
package com.torneno.type.cdt;

import com.torneno.common.xml.TimestampAdapter;
import com.torneno.core.expr.portable.cdt.ProcessMiningSequenceFilterDtoConstants;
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
 * PROPERTY access makes JAXB use the getters and setters, and new instances come from
 * ObjectFactory.createProcessMiningSequenceFilterDto.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(
    name = "processMiningSequenceFilterDto",
    namespace = "http://www.talsatra.com/ae/types/2009"
)
@XmlType(
    factoryClass = ObjectFactory.class,
    factoryMethod = "createProcessMiningSequenceFilterDto",
    name = "ProcessMiningSequenceFilterDto",
    namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = { "preActivity", "succActivity", "inverted", "direct", "createdTs" }
)
/*
 * This Class provides an in-memory representation of a Value for ProcessMiningSequenceFilterDto
 */
public class ProcessMiningSequenceFilterDto extends GeneratedCdt {

  public ProcessMiningSequenceFilterDto(
      TypedValue tv,
      ExtendedDataTypeProvider datatypeProvider
  ) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningSequenceFilterDto(
      IsTypedValue tv,
      ExtendedDataTypeProvider datatypeProvider
  ) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningSequenceFilterDto(ExtendedDataTypeProvider datatypeProvider) {
    // Resolves the datatype from the constants QNAME to start a new value of this type.
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningSequenceFilterDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningSequenceFilterDto(
      Datatype datatype,
      ExtendedDataTypeProvider datatypeProvider
  ) {
    super(datatype, datatypeProvider);
  }

  public void setPreActivity(String preActivity) {
    setProperty("preActivity", preActivity);
  }

  public String getPreActivity() {
    return getStringProperty("preActivity");
  }

  public void setSuccActivity(String succActivity) {
    setProperty("succActivity", succActivity);
  }

  public String getSuccActivity() {
    return getStringProperty("succActivity");
  }

  public void setInverted(Boolean inverted) {
    setProperty("inverted", inverted);
  }

  public Boolean isInverted() {
    // inverted is a Boolean wrapper, so an unset flag must be handled as null, not treated as
    // false.
    return getProperty("inverted");
  }

  public void setDirect(Boolean direct) {
    setProperty("direct", direct);
  }

  public Boolean isDirect() {
    return getProperty("direct");
  }

  public void setCreatedTs(Timestamp createdTs) {
    setProperty("createdTs", createdTs);
  }

  // The adapter converts between Timestamp and the dateTime text in XML, in both directions.
  @XmlElement
  @XmlSchemaType(name = "dateTime")
  @XmlJavaTypeAdapter(value = TimestampAdapter.class)
  public Timestamp getCreatedTs() {
    return getProperty("createdTs");
  }

  @Override
  public int hashCode() {
    // Includes createdTs, matching equals, so two filters that differ only in creation time
    // usually hash differently.
    return hash(getPreActivity(), getSuccActivity(), isInverted(), isDirect(), getCreatedTs());
  }

  @Override
  public boolean equals(Object o) {
    // null and other types fail this test and return false before any getter runs.
    if (!(o instanceof ProcessMiningSequenceFilterDto)) {
      return false;
    }
    if (this == o) {
      return true;
    }

    ProcessMiningSequenceFilterDto other = (ProcessMiningSequenceFilterDto)o;

    return equal(getPreActivity(), other.getPreActivity()) &&
        equal(getSuccActivity(), other.getSuccActivity()) &&
        equal(isInverted(), other.isInverted()) &&
        equal(isDirect(), other.isDirect()) &&
        equal(getCreatedTs(), other.getCreatedTs());
  }

  @Override
  public <T> T create(IsTypedValue value) {
    return CdtModelFactory.create(value, getDatatypeProvider());
  }
}
