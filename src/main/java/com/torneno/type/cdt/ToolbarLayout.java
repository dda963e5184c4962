/*
 * Models a toolbar layout as a typed data object with two list properties, buttons and actions.
 * Each value is written with setProperty and read back with getListProperty under the same string
 * key, so the key in a setter and its getter must match. The constructors either wrap an existing
 * typed value or resolve the datatype from a provider, and create later reuses that provider to
 * build further model objects. Equality and hashing read the same two properties, so objects that
 * compare equal also hash alike.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ToolbarLayoutConstants;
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
 * JAXB makes instances through the named factory method because the class declares no no-arg
 * constructor. With property access, the getter and setter pairs are what get bound, and propOrder
 * writes buttons before actions.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "toolbarLayout", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createToolbarLayout", name = "ToolbarLayout", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "buttons",
    "actions",
})
public class ToolbarLayout extends Component
    implements IsLayout
{


    public ToolbarLayout(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public ToolbarLayout(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public ToolbarLayout(final ExtendedDataTypeProvider datatypeProvider) {
        // Resolves the datatype from the provider by the class's qualified-name constant, so
        // callers need only the provider to get an instance of this type.
        super(datatypeProvider.getTypeByQualifiedName(ToolbarLayoutConstants.QNAME), datatypeProvider);
    }

    protected ToolbarLayout(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setButtons(final List<Object> buttons) {
        setProperty("buttons", buttons);
    }

    // Because nillable is true, a null button list is written as an explicit nil element rather
    // than left out.
    @XmlElement(nillable = true)
    public List<Object> getButtons() {
        return getListProperty("buttons");
    }

    public void setActions(final List<Object> actions) {
        setProperty("actions", actions);
    }

    // Overrides a getActions declared on Component or IsLayout. Unlike buttons, a null list here
    // is left out of the XML.
    @XmlElement(nillable=false)
    @Override
    public List<Object> getActions() {
        return getListProperty("actions");
    }

    @Override
    public int hashCode() {
        return hash(getButtons(), getActions());
    }

    @Override
    public boolean equals(final Object object) {
        // The instanceof test also rejects null, so the identity shortcut below is reached only
        // for objects of this type.
        if (!(object instanceof ToolbarLayout)) {
            return false;
        } 
        if (this == object) {
            return true;
        }
        final ToolbarLayout other = ((ToolbarLayout) object);
        return  equal(getButtons(), other.getButtons()) && equal(getActions(), other.getActions()); 
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T create(final IsTypedValue tv) {
        // The cast is unchecked, so the caller's choice of T is not verified here. A mismatch
        // shows up as a ClassCastException where the result is assigned.
        return (T) CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
