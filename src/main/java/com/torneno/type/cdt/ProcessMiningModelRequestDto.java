/*
 * Carries the options of a process-mining model request as a typed value, with each property held
 * under a string key in the inherited store. The numeric getters accept whatever Number subtype
 * was stored and convert it to the declared wrapper type. The boolean getter returns a primitive
 * and reads with a false fallback. equals and hashCode read all five properties through these
 * getters, so they compare converted values rather than the raw stored objects.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningModelRequestDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(
        name = "processMiningModelRequestDto",
        namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
        name = "ProcessMiningModelRequestDto",
        namespace = "http://www.talsatra.com/ae/types/2009",
        factoryClass = ObjectFactory.class,
        factoryMethod = "createProcessMiningModelRequestDto",
        propOrder = { 
                "filterSet",
                "renderDiscoveredModel",
                "edgeThreshold",
                "maxFollowers",
                "computeAttributes"
        })
public class ProcessMiningModelRequestDto
        extends GeneratedCdt
{


    public ProcessMiningModelRequestDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public ProcessMiningModelRequestDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Resolves the datatype by the qualified name in ProcessMiningModelRequestDtoConstants before
    // handing it to the superclass.
    public ProcessMiningModelRequestDto(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(ProcessMiningModelRequestDtoConstants.QNAME), datatypeProvider);
    }

    protected ProcessMiningModelRequestDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    
    public void setFilterSet(ProcessMiningFilterSetDto filterSet) {
        setProperty("filterSet", filterSet);
    }

    public ProcessMiningFilterSetDto getFilterSet() {
        return (ProcessMiningFilterSetDto) getProperty("filterSet");
    }
    
    public void setRenderDiscoveredModel(boolean renderDiscoveredModel) {
        setProperty("renderDiscoveredModel", renderDiscoveredModel);
    }

    public boolean isRenderDiscoveredModel() {
        // The return type is primitive, so unlike the Boolean getters elsewhere this calls the
        // two-argument getProperty and supplies false as the fallback.
        return getProperty("renderDiscoveredModel", false);
    }
    
    public void setEdgeThreshold(Double edgeThreshold) {
        setProperty("edgeThreshold", edgeThreshold);
    }

    public Double getEdgeThreshold() {
        // The stored value may be any Number subtype, so it is read as Number rather than cast
        // straight to Double.
        Number edgeThresholdNumber = (Number) getProperty("edgeThreshold");
        if (edgeThresholdNumber == null) {
            return null;
        }
        if (edgeThresholdNumber instanceof Double) {
            return (Double) edgeThresholdNumber;
        }
        // Any other Number is widened by doubleValue, so a stored Integer 3 comes back as 3.0.
        return edgeThresholdNumber.doubleValue();
    }
    
    public void setMaxFollowers(Long maxFollowers) {
        setProperty("maxFollowers", maxFollowers);
    }

    public Long getMaxFollowers() {
        Number maxFollowersNumber = (Number) getProperty("maxFollowers");
        if (maxFollowersNumber == null) {
            return null;
        }
        if (maxFollowersNumber instanceof Long) {
            return (Long) maxFollowersNumber;
        }
        // Any other Number is narrowed by longValue, which truncates: a stored Double 2.9 returns
        // 2.
        return maxFollowersNumber.longValue();
    }
    
    // Typed as Object, so the value is stored and returned as given, with no conversion.
    public void setComputeAttributes(Object computeAttributes) {
        setProperty("computeAttributes", computeAttributes);
    }

    public Object getComputeAttributes() {
        return getProperty("computeAttributes");
    }
    
    @Override
    public int hashCode() {
        return super.hash(getFilterSet(), isRenderDiscoveredModel(), getEdgeThreshold(), getMaxFollowers(), getComputeAttributes());
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ProcessMiningModelRequestDto)) return false;
        if (this == object) return true;
        ProcessMiningModelRequestDto that = (ProcessMiningModelRequestDto) object;
        // Compares the converted values, so an edgeThreshold stored as Integer 3 equals one stored
        // as Double 3.0.
        return super.equal(getFilterSet(), that.getFilterSet()) && super.equal(isRenderDiscoveredModel(), that.isRenderDiscoveredModel()) && super.equal(getEdgeThreshold(), that.getEdgeThreshold()) && super.equal(getMaxFollowers(), that.getMaxFollowers()) && super.equal(getComputeAttributes(), that.getComputeAttributes());
    }
    @Override
    public <T> T create(IsTypedValue tv) {
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
