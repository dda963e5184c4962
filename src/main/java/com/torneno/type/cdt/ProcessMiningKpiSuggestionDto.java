/*
 * Wraps a typed value with four properties: two whole-number ids, a creation timestamp and a JSON
 * string. Each is kept in the inherited property store. The numeric getters turn any stored Number
 * into a Long. The JSON string is passed through as plain text. JAXB writes the four in propOrder
 * sequence, and equals and hashCode compare the converted getter results.
 */
package com.torneno.type.cdt;

import com.torneno.common.xml.TimestampAdapter;
import com.torneno.core.expr.portable.cdt.ProcessMiningKpiSuggestionDtoConstants;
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

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "processMiningKpiSuggestionDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createProcessMiningKpiSuggestionDto", name = "ProcessMiningKpiSuggestionDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "id",
    "scopeId",
    "createdTs",
    "suggestionsJson"
})
public class ProcessMiningKpiSuggestionDto extends GeneratedCdt  {

  public ProcessMiningKpiSuggestionDto(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningKpiSuggestionDto(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningKpiSuggestionDto(final ExtendedDataTypeProvider datatypeProvider) {
    // Resolves the datatype by its qualified-name constant, so the provider must recognise that
    // name.
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningKpiSuggestionDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningKpiSuggestionDto(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  //
  // Setters
  //

  public void setId(final java.lang.Long id) {
    setProperty("id", id);
  }

  public void setScopeId(final java.lang.Long scopeId) {
    setProperty("scopeId", scopeId);
  }

  public void setCreatedTs(final Timestamp createdTs) {
    // Stored as given. A null value leaves createdTs empty, and getCreatedTs then returns null.
    setProperty("createdTs", createdTs);
  }

  public void setSuggestionsJson(final java.lang.String suggestionsJson) {
    setProperty("suggestionsJson", suggestionsJson);
  }

  //
  // Getters
  //

  public java.lang.Long getId() {
    final Number i = (Number) getProperty("id");
    // Any Number is accepted. A stored Integer 12 returns 12L, and a stored Long is returned
    // unchanged. A value that is not a Number throws ClassCastException at the cast above.
    return i == null ? null : (i instanceof Long ? (Long) i : i.longValue());
  }
  public java.lang.Long getScopeId() {
    final Number i = (Number) getProperty("scopeId");
    return i == null ? null : (i instanceof Long ? (Long) i : i.longValue());
  }
  // This @XmlElement does not set nillable, so JAXB leaves a null createdTs out of the XML instead
  // of writing a nil element. The adapter turns a non-null value into dateTime text.
  @XmlSchemaType(name = "dateTime")
  @XmlJavaTypeAdapter(TimestampAdapter.class)
  @XmlElement
  public Timestamp getCreatedTs() {
    return (Timestamp) getProperty("createdTs");
  }

  public java.lang.String getSuggestionsJson() {
    // Returned as stored text. Nothing here parses or checks that the string is valid JSON.
    return getStringProperty("suggestionsJson");
  }

  @Override
  public int hashCode() {
    // Hashes the converted getter values, so an id stored as Integer or as Long gives the same
    // hash.
    return hash(getId(), getScopeId(), getCreatedTs(), getSuggestionsJson());
  }

  @Override
  public boolean equals(final Object o) {
    if(!(o instanceof ProcessMiningKpiSuggestionDto)) {
      return false;
    }
    if(this == o) {
      return true;
    }

    final ProcessMiningKpiSuggestionDto ot = (ProcessMiningKpiSuggestionDto) o;
    // Goes through the getters, so numeric ids stored as different Number types still compare
    // equal when their long values match.
    return equal(getId(), ot.getId()) && equal(getScopeId(), ot.getScopeId()) && equal(getCreatedTs(), ot.getCreatedTs()) 
        && equal(getSuggestionsJson(), ot.getSuggestionsJson());
  }

  @Override
  public <T> T create(final IsTypedValue tv) {
    // Delegates to CdtModelFactory with this object's provider; T is set by the caller.
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
