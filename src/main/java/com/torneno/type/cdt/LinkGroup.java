/*
 * Models a group of links with an alignment and a list of actions. The alignment is kept as the
 * enum constant's name string and turned back into a ComponentAlign on read; links and actions are
 * untyped lists. Equality and hashing compare alignment, links and actions.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ComponentAlign;
import com.torneno.core.expr.portable.cdt.HasLinks;
import com.torneno.core.expr.portable.cdt.LinkGroupConstants;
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
 * com.torneno.type.cdt.LinkGroup
 *
 */
@XmlRootElement(name = "linkGroup", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "LinkGroup", factoryClass = ObjectFactory.class, factoryMethod = "createLinkGroup", propOrder = {
        "align",
        "links",
        "actions"
}, namespace = "http://www.talsatra.com/ae/types/2009")
@Hidden()
public class LinkGroup extends Component implements HasLinks, LinkKind {

    public LinkGroup(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public LinkGroup(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public LinkGroup(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(LinkGroupConstants.QNAME), datatypeProvider);
    }

    protected LinkGroup(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setAlign(ComponentAlign align) {
        // Stores the constant's name, or null when align is null, so the property holds plain text
        // and not the enum.
        setProperty("align", (align != null) ? (align.name()) : (null));
    }

    // Passes START's name as the fallback for a missing value, so an unset group reads as
    // ComponentAlign.START. A null or empty string yields null. Any other text goes to valueOf,
    // which throws IllegalArgumentException if it names no constant.
    @XmlElement(defaultValue = "START")
    public ComponentAlign getAlign() {
        final String align = getStringProperty("align", ComponentAlign.START.name());
        return (isNullOrEmpty(align)) ? (null) : (ComponentAlign.valueOf(align));
    }


        // Links are untyped Objects, so the list may mix any kinds of entry; the setter does not
        // check them.
        @SuppressWarnings("unchecked")
    public void setLinks(List<Object> links) {
        setProperty("links", links);
    }


    // Nillable, unlike actions, so JAXB writes a null link list as an explicit nil element.
    @SuppressWarnings("unchecked")
    @XmlElement(nillable = true)
    public List<Object> getLinks() {
        return getListProperty("links");
    }


    public void setActions(List<Object> actions) {
        setProperty("actions", actions);
    }

    @XmlElement(nillable = false)
    public List<Object> getActions() {
        return getListProperty("actions");
    }

        // Hashes the decoded alignment, so an unset align and an explicit START hash alike.
        @Override
    public int hashCode() {
        return hash(
                getAlign(),
                getLinks(),
                getActions()

        );
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof LinkGroup)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        LinkGroup cdt = (LinkGroup) object;
        return equal(getAlign(), cdt.getAlign()) &&
                equal(getLinks(), cdt.getLinks()) &&
                equal(getActions(), cdt.getActions());

    }

    public <T> T create(IsTypedValue tv) {
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
