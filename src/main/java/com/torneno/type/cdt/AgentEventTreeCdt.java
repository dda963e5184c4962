/*
 * Describes one node of a nested tree for JAXB and the typed-value layer. Each getter and setter
 * reads or writes a named property kept by the GeneratedCdt base rather than a Java field, so the
 * XML form and the typed value share one store. Children are further nodes of this same class,
 * which lets the tree nest to any depth. Equality and hashing run over all eleven properties in
 * propOrder order, and create hands the wrapping of a typed value to CdtModelFactory.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.AgentEventTreeCdtConstants;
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
 * With property access, JAXB maps each getter/setter pair to an element, and propOrder fixes their
 * XML order. A property added to the class must also be listed here, or JAXB rejects the mapping.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(namespace = "http://www.talsatra.com/ae/types/2009", name = "agentEventTreeCdt")
@XmlType(name = "AgentEventTreeCdt", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = com.torneno.type.cdt.ObjectFactory.class, factoryMethod = "createAgentEventTreeCdt", propOrder = {
	"name",
	"path",
	"type",
	"description",
	"isLeaf",
	"isRecord",
	"isCollection",
	"isRequired",
        "elementType",
	"children",
	"value"
})
 public class AgentEventTreeCdt 
extends GeneratedCdt
 {

	public AgentEventTreeCdt (TypedValue typedValue, ExtendedDataTypeProvider edtProvider) {
		super (typedValue, edtProvider);
	}

	public AgentEventTreeCdt (IsTypedValue connectedValue, ExtendedDataTypeProvider edtProvider) {
		super (connectedValue, edtProvider);
	}

	// Looks up the node's datatype by its qualified name and passes it to the protected
	// constructor, so a new empty node needs only the provider.
	public AgentEventTreeCdt (ExtendedDataTypeProvider edtProvider) {
		this(edtProvider.getTypeByQualifiedName(AgentEventTreeCdtConstants.QNAME), edtProvider);
	}

	protected AgentEventTreeCdt (Datatype datatype, ExtendedDataTypeProvider edtProvider) {
		super (datatype, edtProvider);
	}

	public void setName (String value) {
		setProperty("name", value);
	}

	public String getName () {
		return getStringProperty("name");
	}

	public void setPath (List<String> value) {
		setProperty("path", value);
	}

	// Not nillable, so a null path is left out of the XML rather than written as an xsi:nil
	// element, unlike the nillable properties below.
	@XmlElement(nillable = false)
	public List<String> getPath () {
		return getListProperty("path");
	}

	public void setType (String value) {
		setProperty("type", value);
	}

	public String getType () {
		return getStringProperty("type");
	}

	public void setDescription (String value) {
		setProperty("description", value);
	}

	@XmlElement(nillable = true)
	public String getDescription () {
		return getStringProperty("description");
	}

	public void setIsLeaf (boolean value) {
		setProperty("isLeaf", value);
	}

	// The is prefix plus IsLeaf yields the bean property name isLeaf that propOrder lists; the
	// three flag getters below follow the same pattern.
	public boolean isIsLeaf () {
		return getProperty("isLeaf", false);
	}

	public void setIsRecord (boolean value) {
		setProperty("isRecord", value);
	}

	public boolean isIsRecord () {
		return getProperty("isRecord", false);
	}

	public void setIsCollection (boolean value) {
		setProperty("isCollection", value);
	}

	public boolean isIsCollection () {
		return getProperty("isCollection", false);
	}
	
	public void setIsRequired (boolean value) {
		setProperty("isRequired", value);
	}

	public boolean isIsRequired () {
		return getProperty("isRequired", false);
	}

	public void setElementType (String value) {
		this.setProperty("elementType", value);
	}

	@XmlElement(nillable = true)
	public String getElementType () {
		return this.getStringProperty("elementType");
	}

	public void setChildren (List<com.torneno.type.cdt.AgentEventTreeCdt> value) {
		setProperty("children", value);
	}

	// Each child is itself an AgentEventTreeCdt, so calling getChildren on a child walks one level
	// deeper.
	@XmlElement(nillable = true)
	public List<com.torneno.type.cdt.AgentEventTreeCdt> getChildren () {
		return getListProperty("children");
	}

	public void setValue (String value) {
		setProperty("value", value);
	}

	@XmlElement(nillable = true)
	public String getValue () {
		return getStringProperty("value");
	}

	@Override
	public int hashCode () {
		// Hashes all eleven properties in propOrder order; keep this list in step with equals so
		// that equal nodes always give equal hashes.
		return hash(
            getName(),	
	    getPath(),
	    getType(),	
	    getDescription(),
	    isIsLeaf(),
  	    isIsRecord(), 
	    isIsCollection(),	
	    isIsRequired(),
            getElementType(),
	    getChildren(),	
	    getValue()
	);
	}

        @Override
	public boolean equals (Object obj) {
		// The instanceof test also rejects null; the identity check after it only skips the
		// property comparison.
		if (!(obj instanceof AgentEventTreeCdt))
			return false;
		if (this == obj)
			return true;
		AgentEventTreeCdt control = (AgentEventTreeCdt)obj;
		// Compares the same eleven properties as hashCode, with the children list among the
		// compared values.
		return (
          equal(getName(), control.getName()) &&	
	  equal(getPath(), control.getPath()) &&
	  equal(getType(), control.getType()) &&
	  equal(getDescription(), control.getDescription()) &&
	  equal(isIsLeaf(), control.isIsLeaf()) &&
  	  equal(isIsRecord(), control.isIsRecord()) && 
	  equal(isIsCollection(), control.isIsCollection()) &&	
	  equal(isIsRequired(), control.isIsRequired()) &&
          equal(getElementType(),control.getElementType()) &&
	  equal(getChildren(), control.getChildren()) &&
	  equal(getValue(),control.getValue())
		);
	}
	
	@Override
	public <T> T create(IsTypedValue typedValue) {
	    // The cast to T is unchecked, so a caller that assigns the result to a type
	    // CdtModelFactory did not build gets a ClassCastException at that assignment.
	    return (T) CdtModelFactory.create(typedValue, this.getDatatypeProvider());
	}

}
