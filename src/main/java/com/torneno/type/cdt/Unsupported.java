/*
 * Represents a component of a kind marked unsupported that carries only a list of actions, stored
 * under the actions key. JAXB binds it through that getter and setter pair and builds it through
 * the ObjectFactory method. Equality and hashing both rest on the one list.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.UnsupportedConstants;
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
@XmlRootElement(name = "unsupported", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "Unsupported", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = { "actions" }, factoryClass = ObjectFactory.class, factoryMethod = "createUnsupported")
public class Unsupported extends Component {
    
    public Unsupported(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public Unsupported(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Resolves the datatype by the qualified name constant, giving an instance with no actions
    // set.
    public Unsupported(final ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(UnsupportedConstants.QNAME), datatypeProvider);
    }

    protected Unsupported(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setActions(final List<Object> actions) {
        setProperty("actions", actions);
    }

    @Override
    @XmlElement(nillable = false)
    public List<Object> getActions() {
        // With nillable false, a null actions list is left out of the XML rather than written as
        // nil.
        return (getListProperty("actions"));
    }

    @Override
    public int hashCode() {
        // The hash comes from the actions list alone, matching the single comparison in equals.
        return (hash(getActions()));
    }

    @Override
    public boolean equals(final Object o) {
        // Null fails this test and so is unequal, while subclass instances pass it and are
        // compared by actions.
        if (!(o instanceof Unsupported)) {
            return (false);
        }
        if (this == o) {
            return (true);
        }
        Unsupported c2 = (Unsupported) o;
        return equal(getActions(), c2.getActions());
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        // Delegates to the factory with this instance's provider. The unchecked cast to T is
        // resolved at the caller's assignment.
        return (T) CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
