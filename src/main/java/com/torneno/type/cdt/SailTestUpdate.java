/*
 * Models a single update in a test: a component label, a value expression string and a value held
 * as a TypedValue. Each is stored under its own key through the inherited property methods. JAXB
 * binds them via getter and setter pairs in propOrder order and creates instances through
 * ObjectFactory.createSailTestUpdate. hashCode and equals both cover all three properties, so
 * equal updates hash alike.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.SailTestUpdateConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(
        name = "SailTestUpdate",
        namespace = "http://www.talsatra.com/ae/types/2009",
        factoryClass = ObjectFactory.class,
        factoryMethod = "createSailTestUpdate",
        propOrder = {
                "componentLabel",
                "valueExpression",
                "value",
        }
)
@XmlRootElement(name = "sailTestUpdate", namespace = "http://www.talsatra.com/ae/types/2009")
public class SailTestUpdate extends GeneratedCdt {

    public SailTestUpdate(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public SailTestUpdate(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Builds an empty update from the datatype the provider returns for the qualified-name
    // constant.
    public SailTestUpdate(final ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(SailTestUpdateConstants.QNAME), datatypeProvider);
    }

    protected SailTestUpdate(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setComponentLabel(final String componentLabel) {
        this.setProperty("componentLabel", componentLabel);
    }

    @XmlElement(nillable = true)

    public String getComponentLabel() {
        return getStringProperty("componentLabel");
    }

    // A value expression and a typed value can both be held at once; nothing in this class makes
    // one exclude the other.
    public void setValueExpression(final String valueExpression) {
        this.setProperty("valueExpression", valueExpression);
    }

    @XmlElement(nillable = true)

    public String getValueExpression() {
        return getStringProperty("valueExpression");
    }

    public void setValue(final TypedValue value) {
        this.setProperty("value", value);
    }

    @XmlElement(nillable = true)

    public TypedValue getValue() {
        // Uses the typed-value getter, so the stored value is returned as a TypedValue without a
        // cast.
        return getTypedValueProperty("value");
    }

    @Override
    public int hashCode() {
        return hash(getComponentLabel(), getValueExpression(), getValue());
    }

    @Override
    public boolean equals(final Object object) {
        // A null argument fails this check and returns false; the identity test after it only
        // saves the property comparison.
        if (!(object instanceof SailTestUpdate)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SailTestUpdate rhs = ((SailTestUpdate) object);
        return equal(getComponentLabel(), rhs.getComponentLabel()) && equal(getValueExpression(), rhs.getValueExpression()) && equal(getValue(), rhs.getValue());
    }

    @Override
    public <T> T create(final IsTypedValue tv) {
        // Converts a typed value into a model object through CdtModelFactory, using this update's
        // provider.
        return CdtModelFactory.create(tv, this.getDatatypeProvider());
    }

}
