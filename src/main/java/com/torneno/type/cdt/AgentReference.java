/*
 * Wraps a single OpaqueStringKey as a primitive typed value that JAXB writes as the text of an
 * agentReference element. Each public constructor resolves the same datatype by qualified name and
 * funnels into the protected one, which converts the raw input through Bridge.externalize.
 * toTypedValue_Value turns the key back into a raw value, and equality and hashing depend on the
 * key alone.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.AgentReferenceConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;
import com.torneno.type.cdt.bridge.Bridge;
import com.torneno.type.refs.OpaqueStringKey;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@Hidden
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "agentReference", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "AgentReference", namespace = "http://www.talsatra.com/ae/types/2009")
public class AgentReference extends AbstractPrimitive {

    /**
     * With field access and XmlValue, this one field becomes the element's text content instead of
     * a child element.
     */
    @XmlValue
    private OpaqueStringKey value;

    public AgentReference(TypedValue typedValue, ExtendedDataTypeProvider edtProvider) {
        this(edtProvider, edtProvider.getTypeByQualifiedName(AgentReferenceConstants.QNAME), typedValue.getValue());
    }

    public AgentReference(IsTypedValue connectedValue, ExtendedDataTypeProvider edtProvider) {
        this(edtProvider, edtProvider.getTypeByQualifiedName(AgentReferenceConstants.QNAME),
                connectedValue.toTypedValue_Value());
    }

    public AgentReference(ExtendedDataTypeProvider edtProvider, Object valueObj) {
        this(edtProvider, edtProvider.getTypeByQualifiedName(AgentReferenceConstants.QNAME), valueObj);
    }

    public AgentReference(ExtendedDataTypeProvider edtProvider) {
        this(edtProvider, edtProvider.getTypeByQualifiedName(AgentReferenceConstants.QNAME), null);
    }

    /**
     * No-argument constructor for JAXB, which needs one to create instances while unmarshalling;
     * it takes the provider from AbstractObjectFactory and starts with no key.
     */
    private AgentReference() {
        this(AbstractObjectFactory.getDatatypeProvider(), AbstractObjectFactory.getDatatypeProvider().getTypeByQualifiedName(AgentReferenceConstants.QNAME), null);
    }

    protected AgentReference(ExtendedDataTypeProvider edtProvider, Datatype datatype,  Object valueObj) {
        super(datatype);
        // Bridge.externalize converts the input against the datatype's foundation type; its result
        // must be an OpaqueStringKey or null, or this cast throws ClassCastException.
        this.value =  (OpaqueStringKey) Bridge.externalize(edtProvider, edtProvider.getType(datatype.getFoundation()), valueObj);
    }

    public OpaqueStringKey getValue() {
        return value;
    }

    public void setValue(OpaqueStringKey value) {
        this.value = value;
    }

    @Override
    public Object toTypedValue_Value() {
        // A null key yields a null raw value rather than a NullPointerException.
        return this.value == null ? null : this.value.toTypedValue_Value();
    }
    
    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null key, matching equals, which treats two null keys as
        // equal.
        return Objects.hashCode(this.getValue());
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AgentReference)) {
            return false;
        } else if (this == obj) {
            return true;
        }
        AgentReference control = (AgentReference) obj;
        return (Objects.equals(getValue(), control.getValue()));
    }
}
