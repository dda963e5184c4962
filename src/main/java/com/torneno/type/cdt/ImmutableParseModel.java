/*
 * Wraps a single OpaqueStringKey as a primitive typed value that JAXB reads and writes directly as
 * the element's text content. Every constructor funnels into the protected one, which converts the
 * incoming raw value with Bridge.externalize against the datatype's foundation type and keeps the
 * result. Equality and hashing depend only on the held key, and toTypedValue_Value hands that
 * key's own value back out.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ImmutableParseModelConstants;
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
@XmlRootElement(name = "immutableParseModel", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "ImmutableParseModel", namespace = "http://www.talsatra.com/ae/types/2009")
public class ImmutableParseModel extends AbstractPrimitive {

    
    @XmlValue
    private OpaqueStringKey value;

    public ImmutableParseModel(TypedValue typedValue, ExtendedDataTypeProvider datatypeProvider) {
        this(datatypeProvider, datatypeProvider.getTypeByQualifiedName(ImmutableParseModelConstants.QNAME), typedValue.getValue());
    }
    public ImmutableParseModel(IsTypedValue isTypedValue, ExtendedDataTypeProvider datatypeProvider) {
        this(datatypeProvider, datatypeProvider.getTypeByQualifiedName(ImmutableParseModelConstants.QNAME), isTypedValue.toTypedValue_Value());
    }
    public ImmutableParseModel(ExtendedDataTypeProvider datatypeProvider, Object value) {
        this(datatypeProvider, datatypeProvider.getTypeByQualifiedName(ImmutableParseModelConstants.QNAME), value);
    }
    public ImmutableParseModel(ExtendedDataTypeProvider datatypeProvider) {
        this(datatypeProvider, datatypeProvider.getTypeByQualifiedName(ImmutableParseModelConstants.QNAME), null);
    }
    @SuppressWarnings("unused")
    private ImmutableParseModel() {
        this(AbstractObjectFactory.getDatatypeProvider(), AbstractObjectFactory.getDatatypeProvider().getTypeByQualifiedName(ImmutableParseModelConstants.QNAME), null);
    }

    protected ImmutableParseModel(ExtendedDataTypeProvider datatypeProvider, Datatype datatype, Object value) {
        super(datatype);
        // Converts via the foundation type, not the datatype itself; if externalize returns
        // something other than an OpaqueStringKey the cast throws ClassCastException.
        this.value = (OpaqueStringKey)(Bridge.externalize(datatypeProvider, datatypeProvider.getType(datatype.getFoundation()), value));
    }

    @Override
    public Object toTypedValue_Value() {
        // A null key, as left by the provider-only and no-argument constructors, yields null
        // instead of a NullPointerException.
        return value == null ? null : value.toTypedValue_Value();
    }
     @Override
    public int hashCode() {
        // Objects.hashCode turns a null key into 0, consistent with equals treating two null keys
        // as equal.
        return Objects.hashCode(getValue());
    }    

    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof ImmutableParseModel)) {
            return false;
        } else if(this == obj) {
            return true;
        } else {
            ImmutableParseModel that = (ImmutableParseModel) obj;
            return Objects.equals(getValue(), that.getValue());
        }
    }    

     public OpaqueStringKey getValue() { return value; } 
     /**
      * Assigns the key directly, without the Bridge conversion the constructors apply.
      */
     public void setValue(OpaqueStringKey value) { this.value = value; }
}
