/*
 * Wraps a typed value of the daily-timer datatype, a subtype of the recurrence-interval wrapper,
 * exposing one Boolean "daily" property that the getter and setter read and write by name through
 * the inherited property store. Every constructor forwards to the parent class; the provider-only
 * form first resolves the datatype from this type's qualified-name constant. equals and hashCode
 * consider only the daily flag.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DiffProcessNodeTimerDailyDtoConstants;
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
* Complex data type {http://www.talsatra.com/ae/types/2009}DiffProcessNodeTimerDailyDto,
* a subtype of DiffProcessNodeTimerRecurrenceIntervalDto.
* <pre>
* Properties:
* [0] "daily" - Boolean
* </pre>
*/

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "DiffProcessNodeTimerDailyDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = "daily", factoryClass = ObjectFactory.class, factoryMethod = "createDiffProcessNodeTimerDailyDto")
@XmlRootElement(name = "diffProcessNodeTimerDailyDto", namespace = "http://www.talsatra.com/ae/types/2009")
public class DiffProcessNodeTimerDailyDto extends DiffProcessNodeTimerRecurrenceIntervalDto {

    public DiffProcessNodeTimerDailyDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public DiffProcessNodeTimerDailyDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public DiffProcessNodeTimerDailyDto(ExtendedDataTypeProvider datatypeProvider) {
        // Looks up this subtype's own qualified name rather than the parent's, so the new instance
        // carries the daily-timer datatype.
        super(datatypeProvider.getTypeByQualifiedName(DiffProcessNodeTimerDailyDtoConstants.QNAME), datatypeProvider);
    }

    protected DiffProcessNodeTimerDailyDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    /**
    * The getter method for field daily.
    *
    * @return Boolean daily field value
    */
    public Boolean isDaily() {
        // The stored value is cast directly, so an unset property comes back as null and a stored
        // non-Boolean would throw ClassCastException.
        return (Boolean) getProperty("daily");
    }

    /**
    * The setter method for field daily.
    *
    * @param daily field value
    */
    public void setDaily(Boolean daily) {
        setProperty("daily", daily);
    }

    @Override
    public int hashCode() {
        // Only the daily flag feeds the hash, in step with equals below; two instances that both
        // hold true therefore hash alike.
        return hash(isDaily());
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test rejects null; an instance of a further subclass passes and is
        // compared on daily alone.
        if (!(obj instanceof DiffProcessNodeTimerDailyDto)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        DiffProcessNodeTimerDailyDto rhs = (DiffProcessNodeTimerDailyDto)obj;
        return equal(isDaily(), rhs.isDaily());
    }

    /**
    * Creates a model object for the given typed value via {@link CdtModelFactory}.
    */
    @Override
    public <T> T create(IsTypedValue tv) {
        // Delegates model creation for tv to CdtModelFactory with this object's provider, as the
        // sibling wrappers do.
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }

}
