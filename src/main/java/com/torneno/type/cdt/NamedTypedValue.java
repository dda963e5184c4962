package com.torneno.type.cdt;

import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * The model of a NamedTypedValue value: a name and a value of any type.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "namedTypedValue", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createNamedTypedValue", name = "NamedTypedValue", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = { "name", "value" })
public class NamedTypedValue extends GeneratedCdt {

	static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "NamedTypedValue");

	public NamedTypedValue(ExtendedDataTypeProvider datatypeProvider) {
		super(datatypeProvider.getTypeByQualifiedName(QNAME), datatypeProvider);
	}

	public void setName(String name) {
		setProperty("name", name);
	}

	public void setValue(TypedValue value) {
		setProperty("value", value);
	}

	/**
	 * The raw record value: the name and the value, in the order of the type's fields.
	 */
	public Object value() {
		return toTypedValue_Value();
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T create(IsTypedValue tv) {
		return (T) CdtModelFactory.create(tv, getDatatypeProvider());
	}
}
