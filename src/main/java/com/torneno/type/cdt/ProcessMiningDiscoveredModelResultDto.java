/*
 * Holds a discovered process model result as a typed value: a log id, direct-follower statistics
 * and graph, activity performance statistics and extrema, and an effective edge threshold. No
 * fields are declared. Each setter hands its value to the inherited setProperty under a fixed
 * property name, and each getter reads it back with getProperty or getStringProperty, so all state
 * lives in the GeneratedCdt base. JAXB reads and writes through these same accessors, and equals
 * and hashCode are built from them too.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningDiscoveredModelResultDtoConstants;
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
 * JAXB uses property access, so the getter/setter pairs define the XML, written in propOrder
 * order. The class has no no-argument constructor, so JAXB creates instances through
 * ObjectFactory.createProcessMiningDiscoveredModelResultDto.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "processMiningDiscoveredModelResultDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class,
factoryMethod = "createProcessMiningDiscoveredModelResultDto",
name = "ProcessMiningDiscoveredModelResultDto",
namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = { "logId", "directFollowerStatistics", "directFollowerGraph", "activityPerformanceStatistics", "activityPerformanceExtrema", "effectiveEdgeThreshold"})
public class ProcessMiningDiscoveredModelResultDto extends GeneratedCdt
{
    // Both wrapping constructors pass the given value and provider straight to GeneratedCdt; this
    // one takes a suite API TypedValue, and the next takes an IsTypedValue.
    public ProcessMiningDiscoveredModelResultDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv,datatypeProvider);
    }

    public ProcessMiningDiscoveredModelResultDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv,datatypeProvider);
    }

    // Resolves the datatype by the QNAME constant before calling the base constructor.
    // datatypeProvider must not be null, since it is dereferenced to do that lookup.
    public ProcessMiningDiscoveredModelResultDto(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(ProcessMiningDiscoveredModelResultDtoConstants.QNAME), datatypeProvider);
    }

    // Takes the Datatype directly instead of resolving it by QNAME; being protected, it is
    // reachable only from subclasses and this package.
    protected ProcessMiningDiscoveredModelResultDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setLogId(String logId) {
        setProperty("logId", (logId));
    }

    public String getLogId() {
        return getStringProperty("logId");
    }

    public void setDirectFollowerStatistics(ProcessMiningDirectFollowerStatisticsDto directFollowerStatistics) {
        setProperty("directFollowerStatistics", (directFollowerStatistics));
    }

    // The cast throws ClassCastException if the stored property holds some other type; the same
    // holds for the graph and extrema getters.
    public ProcessMiningDirectFollowerStatisticsDto getDirectFollowerStatistics() {
        return (ProcessMiningDirectFollowerStatisticsDto) getProperty("directFollowerStatistics");
    }

    public void setDirectFollowerGraph(DirectFollowerGraphDto directFollowerGraph) {
        setProperty("directFollowerGraph", (directFollowerGraph));
    }

    public DirectFollowerGraphDto getDirectFollowerGraph() {
        return (DirectFollowerGraphDto) getProperty("directFollowerGraph");
    }

    // Typed as Object, so any value is accepted here, and getActivityPerformanceStatistics returns
    // it uncast; callers must know the runtime type.
    public void setActivityPerformanceStatistics(Object activityPerformanceStatistics) {
        setProperty("activityPerformanceStatistics", (activityPerformanceStatistics));
    }

    public Object getActivityPerformanceStatistics() {
        return getProperty("activityPerformanceStatistics");
    }

    public void setActivityPerformanceExtrema(ProcessMiningActivityPerformanceExtremaDto activityPerformanceExtrema) {
        setProperty("activityPerformanceExtrema", (activityPerformanceExtrema));
    }

    public ProcessMiningActivityPerformanceExtremaDto getActivityPerformanceExtrema() {
        return (ProcessMiningActivityPerformanceExtremaDto) getProperty("activityPerformanceExtrema");
    }

    public void setEffectiveEdgeThreshold(Double effectiveEdgeThreshold) {
        setProperty("effectiveEdgeThreshold", (effectiveEdgeThreshold));
    }

    // Normalises whatever Number is stored to Double. Null stays null, a Double is returned as is,
    // and any other Number goes through doubleValue, so a stored Integer 3 comes back as 3.0.
    public Double getEffectiveEdgeThreshold() {
        // This cast fails with ClassCastException if a non-numeric value was stored under this
        // name.
        Number result = (Number) getProperty("effectiveEdgeThreshold");
        if (result == null) return null;
        if (result instanceof Double) return (java.lang.Double) result;
        return result.doubleValue();
    }


    // Hashes the same six getter results that equals compares, so the two stay in step; any new
    // property must be added to both.
    @Override
    public int hashCode() {
        return hash(getLogId(), getDirectFollowerStatistics(), getDirectFollowerGraph(), getActivityPerformanceStatistics(), getActivityPerformanceExtrema(), getEffectiveEdgeThreshold());
    }

    @Override
    public boolean equals(Object object) {
        // instanceof is false for null, so equals(null) returns false before the identity shortcut
        // runs.
        if (!(object instanceof ProcessMiningDiscoveredModelResultDto)) return false;
        if (this == object) return true;

        ProcessMiningDiscoveredModelResultDto that = (ProcessMiningDiscoveredModelResultDto)object;

        // Compares through the getters rather than raw stored values. An effectiveEdgeThreshold
        // stored as Integer 2 on one side and as Double 2.0 on the other both reach equal as
        // Double 2.0.
        return  equal(getLogId(), that.getLogId()) && equal(getDirectFollowerStatistics(), that.getDirectFollowerStatistics()) && equal(getDirectFollowerGraph(), that.getDirectFollowerGraph()) && equal(getActivityPerformanceStatistics(), that.getActivityPerformanceStatistics())
                && equal(getActivityPerformanceExtrema(), that.getActivityPerformanceExtrema()) && equal(getEffectiveEdgeThreshold(), that.getEffectiveEdgeThreshold());
    }

    // Builds a typed CDT object for tv through CdtModelFactory, passing this instance's datatype
    // provider.
    @Override
    public <T> T create(IsTypedValue tv) {
        return CdtModelFactory.create(tv,getDatatypeProvider());
    }
}
