/*
 * Holds a set of activity statistics: a frequency and a case count as whole numbers, and duration
 * figures, a median and an automation rate as decimals. Each setter stores its value under a fixed
 * property name through the inherited setProperty. Each getter reads the value back and normalizes
 * it, so a caller always gets a Long or a Double, or null. The getters also drive equality,
 * hashing and the JAXB XML mapping, so all of them read the same named properties.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ActivityPerformanceStatisticsDtoConstants;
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
 * PROPERTY access makes JAXB map the getter/setter pairs rather than fields, and propOrder fixes
 * the XML element order. JAXB builds instances through
 * ObjectFactory.createActivityPerformanceStatisticsDto, because every constructor here takes
 * arguments.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "activityPerformanceStatisticsDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "ActivityPerformanceStatisticsDto", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createActivityPerformanceStatisticsDto", propOrder = {
        "frequency",
        "caseCount",
        "totalDuration",
        "minDuration",
        "maxDuration",
        "avgDuration",
        "median",
        "automationRate"
})
public class ActivityPerformanceStatisticsDto extends GeneratedCdt {

    public ActivityPerformanceStatisticsDto(TypedValue typedValue, ExtendedDataTypeProvider edtp) {
        super(typedValue, edtp);
    }

    public ActivityPerformanceStatisticsDto(IsTypedValue isTypedValue, ExtendedDataTypeProvider edtp) {
        super(isTypedValue, edtp);
    }

    // Looks up this type's Datatype by its qualified-name constant, then passes it on to the
    // protected Datatype constructor. The provider must know that name.
    public ActivityPerformanceStatisticsDto(ExtendedDataTypeProvider edtp) {
        this(
                edtp.getTypeByQualifiedName(ActivityPerformanceStatisticsDtoConstants.QNAME),
                edtp
        );
    }

    protected ActivityPerformanceStatisticsDto(Datatype datatype, ExtendedDataTypeProvider edtp) {
        super(datatype, edtp);
    }

    public void setFrequency(Long frequency) {
        setProperty("frequency", frequency);
    }

    // The stored value may be any Number, so the getter widens or narrows it to Long. A Long is
    // returned as is, and an Integer 7 becomes 7L. A Double 2.9 becomes 2, because longValue
    // truncates toward zero. A missing value stays null, and a stored value that is not a Number
    // makes the cast throw ClassCastException.
    public Long getFrequency() {
        Number number = (Number) getProperty("frequency");

        if (number == null) {
            return null;
        }
        return number instanceof Long ? (Long) number : number.longValue();
    }

    public void setCaseCount(Long caseCount) {
        setProperty("caseCount", caseCount);
    }

    public Long getCaseCount() {
        Number number = (Number) getProperty("caseCount");

        if (number == null) {
            return null;
        }
        return number instanceof Long ? (Long) number : number.longValue();
    }

    public void setTotalDuration(Double totalDuration) {
        setProperty("totalDuration", totalDuration);
    }

    // This and the other duration, median and rate getters follow the same pattern with Double. A
    // Long 42 becomes 42.0, and null stays null.
    public Double getTotalDuration() {
        Number number = (Number) getProperty("totalDuration");

        if (number == null) {
            return null;
        }
        return number instanceof Double ? (Double) number : number.doubleValue();
    }

    public void setMinDuration(Double minDuration) {
        setProperty("minDuration", minDuration);
    }

    public Double getMinDuration() {
        Number number = (Number) getProperty("minDuration");

        if (number == null) {
            return null;
        }
        return number instanceof Double ? (Double) number : number.doubleValue();
    }

    public void setMaxDuration(Double maxDuration) {
        setProperty("maxDuration", maxDuration);
    }

    public Double getMaxDuration() {
        Number number = (Number) getProperty("maxDuration");

        if (number == null) {
            return null;
        }
        return number instanceof Double ? (Double) number : number.doubleValue();
    }

    public void setAvgDuration(Double avgDuration) {
        setProperty("avgDuration", avgDuration);
    }

    public Double getAvgDuration() {
        Number number = (Number) getProperty("avgDuration");

        if (number == null) {
            return null;
        }
        return number instanceof Double ? (Double) number : number.doubleValue();
    }

    public void setMedian(Double median) {
        setProperty("median", median);
    }

    public Double getMedian() {
        Number number = (Number) getProperty("median");

        if (number == null) {
            return null;
        }
        return number instanceof Double ? (Double) number : number.doubleValue();
    }

    public void setAutomationRate(Double automationRate) {
        setProperty("automationRate", automationRate);
    }

    public Double getAutomationRate() {
        Number number = (Number) getProperty("automationRate");

        if (number == null) {
            return null;
        }
        return number instanceof Double ? (Double) number : number.doubleValue();
    }

    @Override
    public int hashCode() {
        // Hashes the same eight getter results that equals compares, so the two stay consistent. A
        // new property has to be added here, in equals and in propOrder.
        return hash(getFrequency(), getCaseCount(), getTotalDuration(), getMinDuration(), getMaxDuration(), getAvgDuration(), getMedian(), getAutomationRate());
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test also returns false for null, before the identity shortcut. Subclass
        // instances pass this test.
        if (!(obj instanceof ActivityPerformanceStatisticsDto)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        ActivityPerformanceStatisticsDto other = (ActivityPerformanceStatisticsDto) obj;
        return equal(getFrequency(), other.getFrequency()) &&
                equal(getCaseCount(), other.getCaseCount()) &&
                equal(getTotalDuration(), other.getTotalDuration()) &&
                equal(getMinDuration(), other.getMinDuration()) &&
                equal(getMaxDuration(), other.getMaxDuration()) &&
                equal(getAvgDuration(), other.getAvgDuration()) &&
                equal(getMedian(), other.getMedian()) &&
                equal(getAutomationRate(), other.getAutomationRate());
    }

    @Override
    public <T> T create(IsTypedValue isTypedValue) {
        // Builds a CDT model for the given value with this object's own datatype provider. The
        // caller's assignment infers T.
        return CdtModelFactory.create(isTypedValue, getDatatypeProvider());
    }
}
