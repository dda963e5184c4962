/*
 * Models a piece of text shown in a given color, stored as named properties in the inherited
 * property store. It holds a list of values, a color string and a list of actions, each read and
 * written through property accessors. JAXB writes them in that order. Equality and hashing use
 * those three properties.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ColorTextConstants;
import com.torneno.core.expr.portable.cdt.HasColor;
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
 * The propOrder gives the order of the values, color and actions elements in the XML form.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "colorText",
                namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "ColorText",
         namespace = "http://www.talsatra.com/ae/types/2009",
         factoryClass = ObjectFactory.class,
         factoryMethod = "createColorText",
         propOrder = {
                         "values",
                         "color",
                         "actions"
         })
public class ColorText
        extends Component
        implements HasColor,
        Formattable
{
    public ColorText(TypedValue typedValue, ExtendedDataTypeProvider extendedDataTypeProvider) {
        super(typedValue, extendedDataTypeProvider);
    }

    public ColorText(IsTypedValue isTypedValue, ExtendedDataTypeProvider extendedDataTypeProvider) {
        super(isTypedValue, extendedDataTypeProvider);
    }

    public ColorText(ExtendedDataTypeProvider extendedDataTypeProvider) {
        // Fetches the datatype registered under this component's qualified name, so the provider
        // must hold it first.
        super(extendedDataTypeProvider.getTypeByQualifiedName(ColorTextConstants.QNAME), extendedDataTypeProvider);
    }

    protected ColorText(Datatype datatype, ExtendedDataTypeProvider extendedDataTypeProvider) {
        super(datatype, extendedDataTypeProvider);
    }

    public void setValues(List<Object> values) {
        setProperty("values", values);
    }
    @XmlElement(nillable = false)
    public List<Object> getValues() {
        // Not nillable, so an absent list is left out of the XML rather than written as a nil
        // element.
        return getListProperty("values");
    }
    public void setColor(String color) {
        setProperty("color", color);
    }
    @Override
    public String getColor() {
        // Returned as the raw stored string, with no parsing or default applied here.
        return getStringProperty("color");
    }
    public void setActions(List<Object> actions) {
        setProperty("actions", actions);
    }
    @Override
	@XmlElement(nillable = false)
    public List<Object> getActions() {
        return getListProperty("actions");
    }
    @Override
    public int hashCode() {
        // Hashes the same three properties that equals compares, so equal instances hash alike.
        return hash(getValues(), getColor(), getActions());
    }
    @Override
    public boolean equals(Object obj) {
        // Also returns false for null, since null is never an instance of ColorText.
        if(!(obj instanceof ColorText)) {
            return false;
        }
        if(this == obj) {
            return true;
        }
        ColorText other = (ColorText)obj;
        // Compares values, color and actions in turn and stops at the first difference.
        return
            equal(getValues(), other.getValues())
            && equal(getColor(), other.getColor())
            && equal(getActions(), other.getActions());
    }
    @Override
    public <T> T create(IsTypedValue cdt) {
        // Creates the model through the factory using this object's datatype provider.
        return CdtModelFactory.create(cdt, getDatatypeProvider());
    }
}
