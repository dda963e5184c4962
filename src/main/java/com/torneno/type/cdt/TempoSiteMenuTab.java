/*
 * Represents one tab of a site menu with three properties: a link to a site page, a selection flag
 * and a list of actions. All three sit in the inherited property store and are serialised in that
 * order. The class implements HasLink and IsLayout, so the header layout can hold it in its tab
 * list. The selection flag is read back with false passed as the default. It counts in both
 * equality and hashing.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasLink;
import com.torneno.core.expr.portable.cdt.TempoSiteMenuTabConstants;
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
@XmlRootElement(name = "tempoSiteMenuTab", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
        factoryClass = ObjectFactory.class,
        factoryMethod = "createTempoSiteMenuTab",
        name = "TempoSiteMenuTab",
        namespace = "http://www.talsatra.com/ae/types/2009",
        propOrder = { "link", "isSelected", "actions" }
)
public class TempoSiteMenuTab extends Component implements HasLink, IsLayout  {

    public TempoSiteMenuTab(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public TempoSiteMenuTab(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public TempoSiteMenuTab (ExtendedDataTypeProvider datatypeProvider) {
        // Looks up the menu tab datatype by its qualified-name constant so the new tab starts
        // empty but correctly typed.
        super(datatypeProvider.getTypeByQualifiedName(TempoSiteMenuTabConstants.QNAME), datatypeProvider);
    }

    protected TempoSiteMenuTab(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setLink(SitePageLink link) {
        setProperty("link", link);
    }

    @Override
    @XmlElement(
        required = true
    )
    public SitePageLink getLink() {
        // The checked cast throws ClassCastException if something other than a SitePageLink was
        // stored under "link", and returns null when nothing is stored.
        return (SitePageLink) getProperty("link");
    }

    public void setIsSelected(boolean isSelected) {
        setProperty("isSelected", isSelected);
    }

    public boolean isIsSelected() {
        // false is passed as the default. The (boolean) cast unboxes the result, so a null
        // reaching it would throw a NullPointerException.
        return (boolean) getProperty("isSelected", false);
    }

    public void setActions(List<Object> actions) {
        setProperty("actions", actions);
    }

    @Override
    @XmlElement(
        nillable = false
    )
    public List<Object> getActions() {
        return (List<Object>) getListProperty("actions");
    }

    @Override
    public int hashCode() {
        // Because the selection flag is hashed, toggling it changes the hash code. A tab must not
        // be mutated while it sits in a hash-based set or map.
        return hash(getLink(), isIsSelected(), getActions());
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TempoSiteMenuTab)) {
            return false;
        }

        if (this == object) {
            return true;
        }

        TempoSiteMenuTab that = (TempoSiteMenuTab) object;
        // Link is compared first; the flag and actions are checked only when the links are equal.
        return  equal(this.getLink(), that.getLink())
                && equal(this.isIsSelected(), that.isIsSelected())
                && equal(this.getActions(), that.getActions());
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        // The generic return is an unchecked cast, so a wrong expected type fails at the caller.
        return (T) CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
