/*
 * Holds one process mining event as a typed value: a string id and name, start and end timestamps,
 * a duration kept as a String, and a list of attribute name/value entries. Setters store values
 * through the inherited setProperty. Getters read them with getProperty, getStringProperty or
 * getListProperty. The two timestamps map to xsd:dateTime through TimestampAdapter, and equals and
 * hashCode are built from the same six getters.
 */
package com.torneno.type.cdt;

import com.torneno.common.xml.TimestampAdapter;
import com.torneno.core.expr.portable.cdt.ProcessMiningEventDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.sql.Timestamp;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * JAXB uses the getters and setters in propOrder order and creates instances via
 * ObjectFactory.createProcessMiningEventDto.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "processMiningEventDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class,
factoryMethod = "createProcessMiningEventDto",
name = "ProcessMiningEventDto",
namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = { "id", "name", "start", "end", "duration", "attributeList"})
public class ProcessMiningEventDto extends GeneratedCdt
{
    public ProcessMiningEventDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv,datatypeProvider);
    }

    public ProcessMiningEventDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv,datatypeProvider);
    }

    // Resolves the datatype by the QNAME constant; a null provider throws NullPointerException at
    // that call.
    public ProcessMiningEventDto(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(ProcessMiningEventDtoConstants.QNAME), datatypeProvider);
    }

    // Lets a subclass or package member pass the Datatype directly rather than resolve it by
    // QNAME.
    protected ProcessMiningEventDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setId(String id) {
        setProperty("id", (id));
    }

    public String getId() {
        return getStringProperty("id");
    }

    public void setName(String name) {
        setProperty("name", (name));
    }

    public String getName() {
        return getStringProperty("name");
    }

    public void setStart(Timestamp start) {
        setProperty("start", (start));
    }

    // Serialised as xsd:dateTime through TimestampAdapter; getEnd carries the same mapping.
    @XmlElement
    @XmlSchemaType(name = "dateTime")
    @XmlJavaTypeAdapter(TimestampAdapter.class)
    public Timestamp getStart() {
        // The cast throws ClassCastException if something other than a Timestamp was stored under
        // start.
        return (Timestamp) getProperty("start");
    }

    public void setEnd(Timestamp end) {
        setProperty("end", (end));
    }

    @XmlElement
    @XmlSchemaType(name = "dateTime")
    @XmlJavaTypeAdapter(TimestampAdapter.class)
    public Timestamp getEnd() {
        return (Timestamp) getProperty("end");
    }

    // Duration is a free-form String; nothing here derives it from start and end or checks it
    // against them.
    public void setDuration(String duration) {
        setProperty("duration", (duration));
    }

    public String getDuration() {
        return getStringProperty("duration");
    }

    // The list is handed to setProperty as given, and getAttributeList reads it back through
    // getListProperty.
    public void setAttributeList(List<ProcessMiningAttributeNameAndValueDto> attributeList) {
        setProperty("attributeList", (attributeList));
    }

    // With nillable false, JAXB marks no null element with xsi:nil.
    @XmlElement(nillable = false)
    public List<ProcessMiningAttributeNameAndValueDto> getAttributeList() {
        return getListProperty("attributeList");
    }


    @Override
    public int hashCode() {
        // Hashes the six getter results that equals compares, so a new property must be added to
        // both.
        return hash(getId(), getName(), getStart(), getEnd(), getDuration(), getAttributeList());
    }

    @Override
    public boolean equals(Object object) {
        // A null argument fails this instanceof test, so equals(null) is false.
        if (!(object instanceof ProcessMiningEventDto)) return false;
        if (this == object) return true;

        ProcessMiningEventDto that = (ProcessMiningEventDto)object;

        return  equal(getId(), that.getId()) && equal(getName(), that.getName()) && equal(getStart(), that.getStart()) && equal(getEnd(), that.getEnd())
                && equal(getDuration(), that.getDuration()) && equal(getAttributeList(), that.getAttributeList());
    }

    // Delegates to CdtModelFactory with this object's datatype provider to build a typed object
    // for tv.
    @Override
    public <T> T create(IsTypedValue tv) {
        return CdtModelFactory.create(tv,getDatatypeProvider());
    }
}
