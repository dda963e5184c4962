/*
 * Describes a deprecated form component with a label, instruction text, a list of SafeLink entries
 * and a list of actions, each a named property read back by the same key. Label and instructions
 * satisfy HasLabel and HasInstructions. JAXB writes the four as elements in the propOrder
 * sequence, and equality and hashing compare all four getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasInstructions;
import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.LinkFieldConstants;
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
 * com.torneno.type.cdt.LinkField
 *
 */
@XmlRootElement(name = "linkField", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "LinkField", factoryClass = ObjectFactory.class, factoryMethod = "createLinkField", propOrder = {
        "label",
        "instructions",
        "links",
        "actions"
}, namespace = "http://www.talsatra.com/ae/types/2009")
@Hidden()
@Deprecated
public class LinkField extends Component implements HasInstructions, HasLabel {
    public LinkField(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public LinkField(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Resolves the datatype from LinkFieldConstants.QNAME, so the provider has to know that name.
    public LinkField(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(LinkFieldConstants.QNAME), datatypeProvider);
    }

    protected LinkField(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setLabel(String label) {
        setProperty("label", label);
    }

    // Read through getStringProperty, not a cast of the raw property.
    public String getLabel() {
        return getStringProperty("label");
    }


    public void setInstructions(String instructions) {
        setProperty("instructions", instructions);
    }

    public String getInstructions() {
        return getStringProperty("instructions");
    }


    public void setLinks(List<SafeLink> links) {
        setProperty("links", links);
    }

    // Typed as SafeLink, unlike LinkGroup's untyped link list; not nillable, so a null list
    // produces no element.
    @XmlElement(nillable = false)
    public List<SafeLink> getLinks() {
        return getListProperty("links");
    }


    public void setActions(List<Object> actions) {
        setProperty("actions", actions);
    }

    // Actions are untyped Objects, so the setter accepts any value and readers must check the
    // types themselves.
    @XmlElement(nillable = false)
    public List<Object> getActions() {
        return getListProperty("actions");
    }


        // Covers the same four fields as equals, so equal fields give equal hashes.
        @Override
    public int hashCode() {
        return hash(
                getLabel(),
                getInstructions(),
                getLinks(),
                getActions()

        );
    }

    @Override
    public boolean equals(Object object) {
        // Rejects null and other types before the identity shortcut.
        if (!(object instanceof LinkField)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        LinkField cdt = (LinkField) object;
        return equal(getLabel(), cdt.getLabel()) &&
                equal(getInstructions(), cdt.getInstructions()) &&
                equal(getLinks(), cdt.getLinks()) &&
                equal(getActions(), cdt.getActions());

    }

    // Uses this field's datatype provider for the new model; the cast to T is unchecked.
    public <T> T create(IsTypedValue tv) {
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
