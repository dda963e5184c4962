/*
 * Wraps a process-mining case record as a typed value whose eight properties sit in the inherited
 * GeneratedCdt property store, each under the same string key that appears in propOrder. Each
 * setter writes under its key, and the matching getter reads it back and casts or converts it.
 * Adding a property therefore takes a setter/getter pair, a propOrder entry, and matching terms in
 * both hashCode and equals. Case attributes come back as a list of
 * ProcessMiningAttributeNameAndValueDto records. create() turns other typed values into models
 * through CdtModelFactory, using this object's datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.common.xml.TimestampAdapter;
import com.torneno.core.expr.portable.cdt.ProcessMiningCaseDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;

/**
 * PROPERTY access makes JAXB bind through the getter/setter pairs rather than fields. The class
 * has no no-argument constructor, so factoryClass and factoryMethod tell JAXB to build instances
 * through ObjectFactory when unmarshalling.
 */
@com.torneno.suiteapi.type.Hidden
@javax.xml.bind.annotation.XmlAccessorType(value = XmlAccessType.PROPERTY)
@javax.xml.bind.annotation.XmlRootElement(name = "processMiningCaseDto", namespace = "http://www.talsatra.com/ae/types/2009")
@javax.xml.bind.annotation.XmlType(
    factoryClass = ObjectFactory.class,
    factoryMethod = "createProcessMiningCaseDto",
    name = "ProcessMiningCaseDto",
    namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = {
                 "caseId",
                 "caseName",
                 "start",
                 "end",
                 "duration",
                 "eventDuration",
                 "waitingDuration",
                 "caseAttributes"
    }
)
public class ProcessMiningCaseDto extends  GeneratedCdt {

    public ProcessMiningCaseDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv,datatypeProvider);
    }

    public ProcessMiningCaseDto(IsTypedValue tv,  ExtendedDataTypeProvider datatypeProvider) {
        super(tv,datatypeProvider);
    }

    // Resolves this type's datatype from the QNAME constant before calling super, so a caller
    // needs only the provider. The other constructors take an existing value or datatype instead.
    public ProcessMiningCaseDto(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(ProcessMiningCaseDtoConstants.QNAME),datatypeProvider);
    }

    // Protected, so only subclasses and same-package code can supply the datatype directly and
    // skip the QNAME lookup.
    protected ProcessMiningCaseDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype,datatypeProvider);
    }

    public void setCaseId(String caseId) {
        setProperty("caseId", caseId);
    }

    public String getCaseId() {
        return getStringProperty("caseId");
    }

    public void setCaseName(String caseName) {
        setProperty("caseName", caseName);
    }

    public String getCaseName() {
        return getStringProperty("caseName");
    }

    public void setStart(java.sql.Timestamp start) {
        setProperty("start", start);
    }

    // The adapter converts between the Timestamp and the xsd:dateTime text of the element.
    // Together with setStart, this getter forms one bound property.
    @javax.xml.bind.annotation.XmlElement()
    @javax.xml.bind.annotation.XmlSchemaType(name = "dateTime")
    @javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter(TimestampAdapter.class)
    public java.sql.Timestamp getStart() {
        // The cast assumes the store holds a Timestamp; any other stored type throws
        // ClassCastException here, as it does in getEnd.
        return (java.sql.Timestamp)getProperty("start");
    }

    public void setEnd(java.sql.Timestamp end) {
        setProperty("end", end);
    }

    @javax.xml.bind.annotation.XmlElement()
    @javax.xml.bind.annotation.XmlSchemaType(name = "dateTime")
    @javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter(TimestampAdapter.class)
    public java.sql.Timestamp getEnd() {
        return (java.sql.Timestamp)getProperty("end");
    }

    // Durations are kept as plain strings; nothing in this class parses them or checks their
    // format.
    public void setDuration(String duration) {
        setProperty("duration", duration);
    }

    public String getDuration() {
        return getStringProperty("duration");
    }

    public void setEventDuration(String eventDuration) {
        setProperty("eventDuration", eventDuration);
    }

    public String getEventDuration() {
        return getStringProperty("eventDuration");
    }

    public void setWaitingDuration(String waitingDuration) {
        setProperty("waitingDuration", waitingDuration);
    }

    public String getWaitingDuration() {
        return getStringProperty("waitingDuration");
    }

    public void setCaseAttributes(List<ProcessMiningAttributeNameAndValueDto> caseAttributes) {
        setProperty("caseAttributes", caseAttributes);
    }

    // nillable = false means JAXB writes no xsi:nil element for a null list; the element is left
    // out instead.
    @javax.xml.bind.annotation.XmlElement(nillable = false)
    public List<ProcessMiningAttributeNameAndValueDto> getCaseAttributes() {
        return getListProperty("caseAttributes");
    }

    @Override
    public int hashCode() {
        // Uses the same eight getters that equals compares, so equal objects hash alike. A new
        // property must be added to both methods.
        return hash(getCaseId(), getCaseName(), getStart(), getEnd(), getDuration(), getEventDuration(), getWaitingDuration(), getCaseAttributes());
    }

    @Override
    public boolean equals(Object object) {
        // instanceof is false for null, so equals(null) returns false before any getter runs. It
        // also lets subclass instances through to the property comparison.
        if (!(object instanceof ProcessMiningCaseDto)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        ProcessMiningCaseDto other = ((ProcessMiningCaseDto) object);
        // The && chain stops at the first property that differs, so the list comparison runs only
        // when all seven scalar properties already match.
        return (((((((((equal(getCaseId(), other.getCaseId())&&equal(getCaseName(), other.getCaseName()))&&equal(getStart(), other.getStart()))&&equal(getEnd(), other.getEnd()))&&equal(getDuration(), other.getDuration()))&&equal(getEventDuration(), other.getEventDuration()))&&equal(getWaitingDuration(), other.getWaitingDuration()))&&equal(getCaseAttributes(), other.getCaseAttributes()))));
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        // Delegates to CdtModelFactory with this object's datatype provider; the caller's context
        // infers T.
        return CdtModelFactory.create(tv,getDatatypeProvider());
    }

}
