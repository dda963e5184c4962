/*
 * Represents a named action with a list of parameter names and a list of typed parameter values,
 * and binds it to XML through JAXB. All state lives in the inherited property store under string
 * keys, and each setter and getter pair reads or writes one key. The equals and hashCode methods
 * are built from the same three getters, so two instances that compare equal also hash alike. An
 * instance can start from a typed value, from an explicit datatype, or from the provider's lookup
 * of this type's qualified name.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ObjectActionConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * Property access makes JAXB marshal through the getter and setter pairs in propOrder sequence.
 * There is no no-argument constructor, so JAXB creates instances during unmarshalling through the
 * named ObjectFactory method.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "objectAction", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createObjectAction", name = "ObjectAction", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = { "name", "parameterNames", "parameters" })
public class ObjectAction extends GeneratedCdt {

    public ObjectAction(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public ObjectAction(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Starts an empty instance typed by whatever datatype the provider registers under the
    // constant qualified name.
    public ObjectAction(final ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(ObjectActionConstants.QNAME), datatypeProvider);
    }

    protected ObjectAction(Datatype typeDef, final ExtendedDataTypeProvider datatypeProvider) {
        super(typeDef, datatypeProvider);
    }

    @Override
    @XmlAnyAttribute
    public Map<QName, String> getForeignAttributes() {
        return super.getForeignAttributes();
    }

    public void setName(final String value) {
        setProperty("name", value);
    }

    @XmlElement(required = true)
    public String getName() {
        return getStringProperty("name");
    }

    public void setParameterNames(final List<String> value) {
        setProperty("parameterNames", value);
    }

    @XmlElement(nillable = false)
    public List<String> getParameterNames() {
        return getListProperty("parameterNames");
    }

    public void setParameters(final List<TypedValue> value) {
        setProperty("parameters", value);
    }

    @XmlElement(nillable = false)
    public List<TypedValue> getParameters() {
        return getTypedValueListProperty("parameters");
    }


    @Override
    public int hashCode() {
        // Hashes exactly the values that equals compares, which keeps the equals and hashCode
        // contract when a property changes.
        return hash(getName(), getParameterNames(), getParameters());
    }

    @Override
    public boolean equals(Object other) {
        // The instanceof test also rejects null, so the identity check that follows is only a
        // shortcut.
        if (!(other instanceof ObjectAction)) {
            return false;
        }
        if (this == other) {
            return true;
        }
        final ObjectAction o = (ObjectAction) other;
        return equal(getName(), o.getName()) && equal(getParameterNames(), o.getParameterNames()) && equal(getParameters(), o.getParameters());
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        return CdtModelFactory.create(tv,getDatatypeProvider());
    }
}
