/*
 * Wraps one IntegerKey as a primitive typed value that JAXB writes as element text. Every public
 * constructor, as well as the private no-argument one, funnels into the protected constructor.
 * That constructor converts the raw value through Bridge.externalize using the datatype's
 * foundation type. getValue and setValue expose the key directly, and equality, hashing and
 * conversion back to a typed value all depend on it, with null allowed throughout.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.EventConsumerConstants;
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

@Hidden
@XmlRootElement(name="eventConsumer", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(namespace="http://www.talsatra.com/ae/types/2009", name = "EventConsumer")
@XmlAccessorType(XmlAccessType.FIELD)
public class EventConsumer extends AbstractPrimitive {

	/**
	 * With FIELD access and XmlValue, this key becomes the element's text content instead of a
	 * child element.
	 */
	@XmlValue
	private IntegerKey callerId;

	public EventConsumer(TypedValue tv, ExtendedDataTypeProvider edtp) {
		this(edtp, edtp.getTypeByQualifiedName(EventConsumerConstants.QNAME), tv.getValue());
	}

	public EventConsumer(IsTypedValue tv, ExtendedDataTypeProvider edtp) {
		this(edtp, edtp.getTypeByQualifiedName(EventConsumerConstants.QNAME), tv.toTypedValue_Value());
	}

	public EventConsumer(ExtendedDataTypeProvider edtp, Object obj) {
		this(edtp, edtp.getTypeByQualifiedName(EventConsumerConstants.QNAME), obj);
	}

	public EventConsumer(ExtendedDataTypeProvider edtp) {
		this(edtp, edtp.getTypeByQualifiedName(EventConsumerConstants.QNAME), null);
	}

	/**
	 * JAXB needs a no-argument constructor, and this one gets the provider from
	 * AbstractObjectFactory because no provider is passed in.
	 */
	private EventConsumer() {
		this(AbstractObjectFactory.getDatatypeProvider(),
			AbstractObjectFactory.getDatatypeProvider().getTypeByQualifiedName(EventConsumerConstants.QNAME), null);
	}

	protected EventConsumer(ExtendedDataTypeProvider edtp, Datatype datatype, Object value) {
		super(datatype);
		// Bridge.externalize converts the raw value using the type of the datatype's foundation;
		// if the result is neither null nor an IntegerKey, this cast throws ClassCastException.
		callerId = (IntegerKey) Bridge.externalize(edtp, edtp.getType(datatype.getFoundation()), value);
	}

	public IntegerKey getValue() { return callerId; }

	public void setValue(IntegerKey callerId) { this.callerId = callerId; }

	@Override
	public Object toTypedValue_Value() {
		// A null key gives a null typed value instead of a NullPointerException; otherwise the key
		// does its own conversion.
		return callerId == null ? null : callerId.toTypedValue_Value();
	}

	@Override
	public int hashCode() {
		// Objects.hashCode maps a null key to 0, and Objects.equals in equals treats two null keys
		// as equal, so an empty consumer is handled consistently by both methods.
		return Objects.hashCode(getValue());
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof EventConsumer)) { return false; }
		if (this == obj) { return true; }
		EventConsumer other = (EventConsumer) obj;
		return Objects.equals(getValue(), other.getValue());
	}
}
