/*
 * Carries underlined text as a typed value with two list properties, values and actions, each
 * written under a string key by its setter and read back by its getter. It is also Formattable.
 * JAXB writes the two lists in propOrder sequence through these accessors and builds instances via
 * the named ObjectFactory method.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.UnderlineTextConstants;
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

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "underlineText", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "UnderlineText", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = { "values", "actions" }, factoryClass = ObjectFactory.class, factoryMethod = "createUnderlineText")
public class UnderlineText extends Component implements Formattable {
    
    public UnderlineText(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public UnderlineText(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public UnderlineText(final ExtendedDataTypeProvider datatypeProvider) {
        // Resolves the datatype by the qualified name constant, giving an instance with neither
        // list set.
        super(datatypeProvider.getTypeByQualifiedName(UnderlineTextConstants.QNAME), datatypeProvider);
    }

    protected UnderlineText(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setValues(final List<Object> values) {
        setProperty("values", values);
    }

    // With nillable false, JAXB omits the element when the list is null instead of writing an
    // explicit nil element.
    @XmlElement(nillable = false)
    public List<Object> getValues() {
        return (getListProperty("values"));
    }

    public void setActions(final List<Object> actions) {
        setProperty("actions", actions);
    }

    @Override
    @XmlElement(nillable = false)
    public List<Object> getActions() {
        return (getListProperty("actions"));
    }

    @Override
    public int hashCode() {
        // Hashes the same two lists that equals compares, values first and then actions, keeping
        // the two methods consistent.
        return (hash(getValues(), getActions()));
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof UnderlineText)) {
            return (false);
        }
        if (this == o) {
            return (true);
        }
        UnderlineText c2 = (UnderlineText) o;
        // Both lists must match. Actions are compared only after values, so a difference in values
        // ends the check early.
        return equal(getValues(), c2.getValues()) && equal(getActions(), c2.getActions());
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        // The unchecked cast to T is resolved at the caller's assignment, where a mismatched type
        // raises ClassCastException.
        return (T) CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
