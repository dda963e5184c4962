/*
 * Represents a reference as a hidden primitive type holding a single OpaqueStringKey, which JAXB
 * writes as the element's text. The public constructors resolve the datatype by this type's
 * constant qualified name and funnel the raw value into the protected constructor, where
 * Bridge.externalize converts it. toTypedValue_Value unwraps the key again. Equality and hashing
 * look only at the key.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ControlPanelReferenceConstants;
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
@XmlRootElement(
        name = "controlPanelReference",
        namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
        name = "ControlPanelReference",
        namespace = "http://www.talsatra.com/ae/types/2009")
public class ControlPanelReference extends AbstractPrimitive {

    /**
     * Field access makes JAXB bind this field directly to the element text; it is null when the
     * reference was built without a value.
     */
    @XmlValue
    private OpaqueStringKey value;


    /**
     * Keeps only the value of the TypedValue; the datatype comes from the qualified-name lookup,
     * not from the argument.
     */
    public ControlPanelReference(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        this(datatypeProvider, datatypeProvider.getTypeByQualifiedName(ControlPanelReferenceConstants.QNAME), tv.getValue());
    }

    public ControlPanelReference(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        this(datatypeProvider, datatypeProvider.getTypeByQualifiedName(ControlPanelReferenceConstants.QNAME), tv.toTypedValue_Value());
    }

    public ControlPanelReference(final ExtendedDataTypeProvider datatypeProvider, final Object value) {
        this(datatypeProvider, datatypeProvider.getTypeByQualifiedName(ControlPanelReferenceConstants.QNAME), value);
    }

    public ControlPanelReference(final ExtendedDataTypeProvider datatypeProvider) {
        this(datatypeProvider, datatypeProvider.getTypeByQualifiedName(ControlPanelReferenceConstants.QNAME), null);
    }

    /**
     * Used by JAXB, which needs a no-argument constructor; it obtains the provider from
     * AbstractObjectFactory and starts with a null key.
     */
    @SuppressWarnings({"unused"})
    private ControlPanelReference() {
        this(AbstractObjectFactory.getDatatypeProvider(), AbstractObjectFactory.getDatatypeProvider().getTypeByQualifiedName(ControlPanelReferenceConstants.QNAME), null);
    }

    /**
     * All other constructors end here. The raw value is externalized using the provider's type for
     * the datatype's foundation, and the cast throws ClassCastException if the result is not an
     * OpaqueStringKey.
     */
    protected ControlPanelReference(final ExtendedDataTypeProvider datatypeProvider, final Datatype datatype, final Object value) {
        super(datatype);
        this.value = (OpaqueStringKey) Bridge.externalize(datatypeProvider, datatypeProvider.getType(datatype.getFoundation()), value);
    }

    public OpaqueStringKey getValue() {
        return this.value;
    }

    /**
     * Assigns the key directly, without passing it through the bridge as the constructors do.
     */
    public void setValue(final OpaqueStringKey value) {
        this.value = value;
    }

    /**
     * Returns null for a missing key; otherwise it returns the key's own typed-value form.
     */
    @Override
    public Object toTypedValue_Value() {
        return (this.value == null) ? null : this.value.toTypedValue_Value();
    }


    /**
     * Hashes the key alone to stay consistent with equals; a null key yields 0.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(getValue());
    }

    /**
     * Null fails the instanceof check and returns false; two references with null keys compare
     * equal.
     */
    @Override
    public boolean equals(final Object object) {
        if (!(object instanceof ControlPanelReference)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ControlPanelReference reference = (ControlPanelReference) object;
        return Objects.equals(getValue(), reference.getValue());
    }

}
