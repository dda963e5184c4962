/*
 * Holds one duration filter as a typed value: a numeric filter value, an enum filter type,
 * operator and unit, the activity names it refers to, a direct-sequence flag and a creation
 * timestamp. Every setter stores its value through the inherited setProperty under a fixed name,
 * and every getter reads it back. Enums are stored as their constant names and parsed back on
 * read, the Long is normalised from any stored Number, and the timestamp goes to XML as dateTime
 * through TimestampAdapter. equals and hashCode both work from the getters, so they see the
 * converted values.
 */
package com.torneno.type.cdt;

import com.torneno.common.xml.TimestampAdapter;
import com.torneno.core.expr.portable.cdt.ProcessMiningDurationFilterDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningDurationFilterOperator;
import com.torneno.core.expr.portable.cdt.ProcessMiningDurationFilterType;
import com.torneno.core.expr.portable.cdt.ProcessMiningDurationUnitOption;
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
 * Property access with propOrder fixes the XML element order to the nine listed properties. JAXB
 * obtains instances from ObjectFactory.createProcessMiningDurationFilterDto, because no
 * no-argument constructor exists.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "processMiningDurationFilterDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class,
factoryMethod = "createProcessMiningDurationFilterDto",
name = "ProcessMiningDurationFilterDto",
namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = { "filterValue", "filterType", "operator", "unit", "preActivity", "succActivity", "activityName", "directSequence", "createdTs"})
public class ProcessMiningDurationFilterDto extends GeneratedCdt
{
    public ProcessMiningDurationFilterDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv,datatypeProvider);
    }

    public ProcessMiningDurationFilterDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv,datatypeProvider);
    }

    // Looks up the datatype by the QNAME constant; a null datatypeProvider throws
    // NullPointerException at that lookup.
    public ProcessMiningDurationFilterDto(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(ProcessMiningDurationFilterDtoConstants.QNAME), datatypeProvider);
    }

    // Lets a subclass or package member supply the Datatype itself instead of resolving it by
    // QNAME.
    protected ProcessMiningDurationFilterDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setFilterValue(Long filterValue) {
        setProperty("filterValue", (filterValue));
    }

    // Returns any stored Number as a Long. Null stays null and a Long passes through; any other
    // type goes through longValue, which truncates, so a stored Double 90.9 reads as 90.
    public Long getFilterValue() {
        Number result = (Number) getProperty("filterValue");
        if (result == null) return null;
        if (result instanceof Long) return (java.lang.Long) result;
        return result.longValue();
    }

    // Stores the enum's name() string, not the constant, so stored data depends on constant names.
    // If a constant is renamed, values stored under the old name can no longer be read by
    // getFilterType.
    public void setFilterType(ProcessMiningDurationFilterType filterType) {
        setProperty("filterType", (filterType != null ? filterType.name():null));
    }

    public ProcessMiningDurationFilterType getFilterType() {
        String result = getStringProperty("filterType");
        // A string that isNullOrEmpty accepts reads as null. Any other string goes to valueOf,
        // which throws IllegalArgumentException when it matches no constant of the enum.
        return isNullOrEmpty(result) ? null : ProcessMiningDurationFilterType.valueOf(result);
    }

    public void setOperator(ProcessMiningDurationFilterOperator operator) {
        setProperty("operator", (operator != null ? operator.name():null));
    }

    public ProcessMiningDurationFilterOperator getOperator() {
        // This is the same name round trip as getFilterType: setOperator(x) stores x.name(), and
        // this getter parses that string back to x.
        String result = getStringProperty("operator");
        return isNullOrEmpty(result) ? null : ProcessMiningDurationFilterOperator.valueOf(result);
    }

    public void setUnit(ProcessMiningDurationUnitOption unit) {
        setProperty("unit", (unit != null ? unit.name():null));
    }

    public ProcessMiningDurationUnitOption getUnit() {
        String result = getStringProperty("unit");
        return isNullOrEmpty(result) ? null : ProcessMiningDurationUnitOption.valueOf(result);
    }

    public void setPreActivity(String preActivity) {
        setProperty("preActivity", (preActivity));
    }

    public String getPreActivity() {
        return getStringProperty("preActivity");
    }

    public void setSuccActivity(String succActivity) {
        setProperty("succActivity", (succActivity));
    }

    public String getSuccActivity() {
        return getStringProperty("succActivity");
    }

    public void setActivityName(String activityName) {
        setProperty("activityName", (activityName));
    }

    public String getActivityName() {
        return getStringProperty("activityName");
    }

    public void setDirectSequence(Boolean directSequence) {
        setProperty("directSequence", (directSequence));
    }

    // Returns the stored Boolean unchanged, so an unset flag reads as null rather than false, and
    // unboxing the result directly would then throw NullPointerException.
    public Boolean isDirectSequence() {
        return (Boolean) getProperty("directSequence");
    }

    public void setCreatedTs(Timestamp createdTs) {
        setProperty("createdTs", (createdTs));
    }

    // JAXB writes this property as an xsd:dateTime element, converting the Timestamp through
    // TimestampAdapter on both read and write.
    @XmlElement
    @XmlSchemaType(name = "dateTime")
    @XmlJavaTypeAdapter(TimestampAdapter.class)
    public Timestamp getCreatedTs() {
        return (Timestamp) getProperty("createdTs");
    }


    @Override
    public int hashCode() {
        // Hashes the same nine getter results that equals compares; keep both lists in step when
        // adding a property.
        return hash(getFilterValue(), getFilterType(), getOperator(), getUnit(), getPreActivity(), getSuccActivity(), getActivityName(), isDirectSequence(), getCreatedTs());
    }

    @Override
    public boolean equals(Object object) {
        // Returns false for null, since instanceof is false for it, before the identity shortcut
        // is reached.
        if (!(object instanceof ProcessMiningDurationFilterDto)) return false;
        if (this == object) return true;

        ProcessMiningDurationFilterDto that = (ProcessMiningDurationFilterDto)object;

        // Compares converted values. A filterValue stored as Integer 60 and one stored as Long 60
        // both read as Long 60, and enums are compared as constants parsed from their stored
        // names.
        return  equal(getFilterValue(), that.getFilterValue()) && equal(getFilterType(), that.getFilterType()) && equal(getOperator(), that.getOperator()) && equal(getUnit(), that.getUnit())
                && equal(getPreActivity(), that.getPreActivity()) && equal(getSuccActivity(), that.getSuccActivity()) && equal(getActivityName(), that.getActivityName()) && equal(isDirectSequence(), that.isDirectSequence())
                && equal(getCreatedTs(), that.getCreatedTs());
    }

    // Delegates to CdtModelFactory with this object's datatype provider to build a typed object
    // for tv.
    @Override
    public <T> T create(IsTypedValue tv) {
        return CdtModelFactory.create(tv,getDatatypeProvider());
    }
}
