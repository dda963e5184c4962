/*
 * Wraps a typed value of the ProcessMiningScopeSuggestionDto datatype so that Java code and JAXB
 * can read and write its four properties: id, processId, createdTs and suggestionsJson. Each
 * accessor goes through the inherited property calls, keyed by the same names listed in propOrder,
 * so the wrapped value holds the state rather than Java fields. equals and hashCode read the same
 * four getters. create hands other typed values to CdtModelFactory along with this object's
 * datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.common.xml.TimestampAdapter;
import com.torneno.core.expr.portable.cdt.ProcessMiningScopeSuggestionDtoConstants;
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
 * With PROPERTY access, JAXB maps the getter and setter pairs below and writes elements in
 * propOrder order. When unmarshalling, it builds instances through
 * ObjectFactory.createProcessMiningScopeSuggestionDto.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(
    name = "processMiningScopeSuggestionDto",
    namespace = "http://www.talsatra.com/ae/types/2009"
)
@XmlType(
    factoryClass = ObjectFactory.class,
    factoryMethod = "createProcessMiningScopeSuggestionDto",
    name = "ProcessMiningScopeSuggestionDto",
    namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = { "id", "processId", "createdTs", "suggestionsJson" }
)
/*
 * This Class provides an in-memory representation of a Value for ProcessMiningScopeSuggestionDto
 */
public class ProcessMiningScopeSuggestionDto extends GeneratedCdt {

  public ProcessMiningScopeSuggestionDto(
      TypedValue tv,
      ExtendedDataTypeProvider datatypeProvider
  ) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningScopeSuggestionDto(
      IsTypedValue tv,
      ExtendedDataTypeProvider datatypeProvider
  ) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningScopeSuggestionDto(ExtendedDataTypeProvider datatypeProvider) {
    // Resolves the datatype from the qualified name in the constants class, so this builds a new
    // value of this type instead of wrapping an existing one.
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningScopeSuggestionDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningScopeSuggestionDto(
      Datatype datatype,
      ExtendedDataTypeProvider datatypeProvider
  ) {
    super(datatype, datatypeProvider);
  }

  public void setId(Long id) {
    setProperty("id", id);
  }

  public Long getId() {
    // The stored number need not be a Long: an Integer 42 comes back as 42L through longValue. An
    // absent value returns null before any unboxing can fail.
    Number value = getProperty("id");

    if (value == null) {
      return null;
    }

    if (value instanceof Long) {
      return (Long)value;
    }

    return value.longValue();
  }

  public void setProcessId(Long processId) {
    setProperty("processId", processId);
  }

  public Long getProcessId() {
    Number value = getProperty("processId");

    if (value == null) {
      return null;
    }

    if (value instanceof Long) {
      return (Long)value;
    }

    return value.longValue();
  }

  public void setCreatedTs(Timestamp createdTs) {
    setProperty("createdTs", createdTs);
  }

  // TimestampAdapter converts between the Timestamp and its xsd:dateTime text in XML.
  @XmlElement
  @XmlSchemaType(name = "dateTime")
  @XmlJavaTypeAdapter(value = TimestampAdapter.class)
  public Timestamp getCreatedTs() {
    return getProperty("createdTs");
  }

  public void setSuggestionsJson(String suggestionsJson) {
    setProperty("suggestionsJson", suggestionsJson);
  }

  public String getSuggestionsJson() {
    // suggestionsJson is kept as a plain string, and nothing here parses or checks it as JSON.
    return getStringProperty("suggestionsJson");
  }

  @Override
  public int hashCode() {
    // Uses exactly the properties that equals compares, so equal objects hash alike; a new
    // property must be added to both methods.
    return hash(getId(), getProcessId(), getCreatedTs(), getSuggestionsJson());
  }

  @Override
  public boolean equals(Object o) {
    // A null argument fails this instanceof test, so equals returns false for null before any
    // getter runs.
    if (!(o instanceof ProcessMiningScopeSuggestionDto)) {
      return false;
    }
    if (this == o) {
      return true;
    }

    ProcessMiningScopeSuggestionDto other = (ProcessMiningScopeSuggestionDto)o;

    return equal(getId(), other.getId()) &&
        equal(getProcessId(), other.getProcessId()) &&
        equal(getCreatedTs(), other.getCreatedTs()) &&
        equal(getSuggestionsJson(), other.getSuggestionsJson());
  }

  @Override
  public <T> T create(IsTypedValue value) {
    return CdtModelFactory.create(value, getDatatypeProvider());
  }
}
