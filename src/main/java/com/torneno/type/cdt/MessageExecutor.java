/*
 * Wraps a single IntegerKey as a primitive value of the MessageExecutor datatype. Each constructor
 * resolves that datatype by its constant qualified name and ends in the protected constructor.
 * That constructor converts the raw input into an IntegerKey through Bridge.externalize. Equality,
 * hashing and conversion back to a typed value depend only on that key.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.MessageExecutorConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;
import com.torneno.type.cdt.bridge.Bridge;
import com.torneno.type.refs.IntegerKey;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * The MessageExecutor is a primitive type wrapper that holds the IntegerKey id of a message executor.
 */
@Hidden
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "messageExecutor", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "MessageExecutor", namespace = "http://www.talsatra.com/ae/types/2009")
public class MessageExecutor
    extends AbstractPrimitive
{

    @XmlValue
    private IntegerKey value;

    public MessageExecutor(TypedValue value, ExtendedDataTypeProvider dtp) {
        this(dtp, dtp.getTypeByQualifiedName(MessageExecutorConstants.QNAME), value.getValue());
    }

    public MessageExecutor(IsTypedValue value, ExtendedDataTypeProvider dtp) {
        this(dtp, dtp.getTypeByQualifiedName(MessageExecutorConstants.QNAME), value.toTypedValue_Value());
    }

    public MessageExecutor(ExtendedDataTypeProvider dtp, Object value) {
        this(dtp, dtp.getTypeByQualifiedName(MessageExecutorConstants.QNAME), value);
    }

    public MessageExecutor(ExtendedDataTypeProvider dtp) {
        this(dtp, dtp.getTypeByQualifiedName(MessageExecutorConstants.QNAME), null);
    }

    /**
     * Takes the provider from AbstractObjectFactory because this form has no provider parameter.
     * JAXB needs a no-argument constructor to unmarshal, and a private one suffices.
     */
    private MessageExecutor() {
        this(AbstractObjectFactory.getDatatypeProvider(), AbstractObjectFactory.getDatatypeProvider().getTypeByQualifiedName(MessageExecutorConstants.QNAME), null);
    }

    /**
     * @param datatype MessageExecutor type
     */
    protected MessageExecutor(ExtendedDataTypeProvider dtp, Datatype datatype, Object value) {
        super(datatype);
        // Bridge.externalize converts the value using the datatype's foundation type. A result
        // that is not an IntegerKey fails the cast with ClassCastException.
        this.value = ((IntegerKey) Bridge.externalize(dtp, dtp.getType(datatype.getFoundation()), value));
    }

    public IntegerKey getValue() {
        return this.value;
    }

    public void setValue(IntegerKey value) {
        this.value = value;
    }

    @Override
    public Object toTypedValue_Value() {
        // A null key maps to a null typed value instead of throwing.
        return ((this.value == null)?null:this.value.toTypedValue_Value());
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null key. The datatype takes no part in the hash or in
        // equals.
        return Objects.hashCode(getValue());
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MessageExecutor)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        MessageExecutor other = ((MessageExecutor) obj);
        return Objects.equals(getValue(), other.getValue());
    }

}
