/*
 * Wraps a typed value of the connection datatype as a JAXB-bindable bean that ties a start node,
 * given by uuid, name and local id, to a list of end-node beans within a lane. Every property is
 * stored in the inherited property store under a string key that its getter and setter share.
 * equals and hashCode cover all five properties, so the end-node list takes part in comparison
 * through its elements' own equality.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DiffProcessNodeConnectionDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Corresponds to a diffProcessNodeConnectionDto
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name="DiffProcessNodeConnectionDto", namespace="http://www.talsatra.com/ae/types/2009", factoryClass=ObjectFactory.class, factoryMethod="createDiffProcessNodeConnectionDto", propOrder={
    "nodeUuid", 
    "startNodeName", 
    "startNodeLocalId", 
    "endNodes", 
    "lane"
})
@XmlRootElement(name="diffProcessNodeConnectionDto", namespace="http://www.talsatra.com/ae/types/2009")
public class DiffProcessNodeConnectionDto extends GeneratedCdt {


    public DiffProcessNodeConnectionDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public DiffProcessNodeConnectionDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public DiffProcessNodeConnectionDto(ExtendedDataTypeProvider datatypeProvider) {
        // Builds a new instance from the datatype that the provider holds for the qualified-name
        // constant, instead of wrapping an existing value.
        super(datatypeProvider.getTypeByQualifiedName(DiffProcessNodeConnectionDtoConstants.QNAME), datatypeProvider);
    }

    protected DiffProcessNodeConnectionDto(Datatype datatypeDefn, ExtendedDataTypeProvider datatypeProvider) {
        // Protected constructor that lets subclasses pass a datatype definition directly.
        super(datatypeDefn, datatypeProvider);
    }
    
    public void setNodeUuid(String nodeUuid) {
        // The three start-node strings, uuid, name and local id, are stored separately, and
        // nothing here keeps them consistent with one another.
        super.setProperty("nodeUuid", nodeUuid);
    }
    public String getNodeUuid() {
        return super.getStringProperty("nodeUuid");
    }

    public void setStartNodeName(String startNodeName) {
        super.setProperty("startNodeName", startNodeName);
    }
    public String getStartNodeName() {
        return super.getStringProperty("startNodeName");
    }

    public void setStartNodeLocalId(String startNodeLocalId) {
        super.setProperty("startNodeLocalId", startNodeLocalId);
    }
    public String getStartNodeLocalId() {
        return super.getStringProperty("startNodeLocalId");
    }

    public void setEndNodes(List<DiffProcessNodeConnectionEndNodeDto> endNodes) {
        super.setProperty("endNodes", endNodes);
    }
    // nillable=false tells JAXB not to write xsi:nil, so a null endNodes list is left out of the
    // XML and not marshalled as a nil element.
    @XmlElement(nillable=false)
    public List<DiffProcessNodeConnectionEndNodeDto> getEndNodes() {
        // Returns whatever list is stored under "endNodes", which is the same key that setEndNodes
        // writes.
        return super.getListProperty("endNodes");
    }

    public void setLane(String lane) {
        super.setProperty("lane", lane);
    }
    public String getLane() {
        return super.getStringProperty("lane");
    }

    @Override
    public int hashCode() {
        // Uses the five properties that equals compares, list included, so equal connections hash
        // alike; any property added here must also go into equals.
        return hash(getNodeUuid(), getStartNodeName(), getStartNodeLocalId(), getEndNodes(), getLane());
    }

    @Override
    public boolean equals(Object obj) {
        // Because instanceof is false for null, a null argument returns false here without a
        // separate check.
        if(!(obj instanceof DiffProcessNodeConnectionDto)) {
            return false;
        }
        if(this == obj) {
            return true;
        }
        DiffProcessNodeConnectionDto other = (DiffProcessNodeConnectionDto) obj;
        // The comparison runs in the order uuid, start name, start local id, end nodes, lane, and
        // it stops at the first differing pair.
        return 
            equal(getNodeUuid(), other.getNodeUuid()) &&
            equal(getStartNodeName(), other.getStartNodeName()) &&
            equal(getStartNodeLocalId(), other.getStartNodeLocalId()) &&
            equal(getEndNodes(), other.getEndNodes()) &&
            equal(getLane(), other.getLane());
    }

    public <T> T create(IsTypedValue isTypedValue) {
        // Unchecked cast to the caller's T, so a type mismatch surfaces only at the assignment.
        // The new object gets this object's provider.
        return (T) CdtModelFactory.create(isTypedValue, getDatatypeProvider());
    }
}
