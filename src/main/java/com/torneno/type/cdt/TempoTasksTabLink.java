/*
 * Wraps a typed value as a tab link whose data lives in the inherited property store under the
 * keys label, view and actions; each accessor reads or writes one key. The type is bound to XML,
 * with elements written in the propOrder sequence. Instances come from an existing typed value,
 * from the datatype registered under TempoTasksTabLinkConstants.QNAME, or, for subclasses, from a
 * given Datatype. equals and hashCode both use the same three getters, so two links that store the
 * same values compare equal and hash alike.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.TempoTasksTabLinkConstants;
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
@XmlRootElement(name = "tempoTasksTabLink", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass=ObjectFactory.class, factoryMethod="createTempoTasksTabLink", name = "TempoTasksTabLink", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "label",
    "view",
    "actions"
})
public class TempoTasksTabLink extends Component implements HasLabel {

    public TempoTasksTabLink(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public TempoTasksTabLink(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Looks up the datatype by its qualified name before calling the superclass, so the provider
    // must have that type registered for the new empty link to be typed.
    public TempoTasksTabLink(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(TempoTasksTabLinkConstants.QNAME), datatypeProvider);
    }

    protected TempoTasksTabLink(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setLabel(java.lang.String label) {
        setProperty("label", label);
    }

    @Override
    public java.lang.String getLabel() {
        return getStringProperty("label");
    }

    public void setView(java.lang.String view) {
        setProperty("view", view);
    }

    @XmlElement (required = true, defaultValue = "ASSIGNED_TO_ME")
    public java.lang.String getView() {
        // Passes ASSIGNED_TO_ME as the fallback to the property read, the same value the
        // XmlElement annotation declares as its default, so the Java and XML views agree on the
        // default.
        return getStringProperty("view", "ASSIGNED_TO_ME");
    }

    public void setActions(final List<Object> actions) {
        setProperty("actions", actions);
    }

    @Override
    @XmlElement(nillable = false)
    public List<Object> getActions() {
        return getListProperty("actions");
    }

    @Override
    public int hashCode() {
        // Hashes the getter results rather than raw stored values, so an unset view hashes the
        // same way its fallback does.
        return hash(getLabel(), getView(), getActions());
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof TempoTasksTabLink)) {return false;}
        if (this == o) {return true;}

        final TempoTasksTabLink rhs = (TempoTasksTabLink) o;
        return equal(getLabel(), rhs.getLabel()) && equal(getView(), rhs.getView()) && equal(getActions(), rhs.getActions());
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
