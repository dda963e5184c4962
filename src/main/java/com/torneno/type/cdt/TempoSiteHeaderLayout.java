/*
 * Represents a site header layout. It groups four properties: a list of menu tabs, a user profile
 * layout, a list of actions and a context widget. Each is stored in the inherited property store
 * under its own key and serialised in propOrder order. The tabs are typed as TempoSiteMenuTab and
 * the profile as UserProfileLayout. The context widget stays a plain TypedValue. All four
 * properties take part in equality and hashing, so a change to any tab changes the header's hash.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.TempoSiteHeaderLayoutConstants;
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
@XmlRootElement(name = "tempoSiteHeaderLayout", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
        factoryClass = ObjectFactory.class,
        factoryMethod = "createTempoSiteHeaderLayout",
        name = "TempoSiteHeaderLayout",
        namespace = "http://www.talsatra.com/ae/types/2009",
        propOrder = { "tabs", "userProfileLayout", "actions", "contextWidget" }
)
public class TempoSiteHeaderLayout extends Component implements IsLayout  {

    public TempoSiteHeaderLayout(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public TempoSiteHeaderLayout(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public TempoSiteHeaderLayout (ExtendedDataTypeProvider datatypeProvider) {
        // Resolves the header layout datatype from its qualified-name constant, producing an
        // empty, correctly typed layout.
        super(datatypeProvider.getTypeByQualifiedName(TempoSiteHeaderLayoutConstants.QNAME), datatypeProvider);
    }

    protected TempoSiteHeaderLayout(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setTabs(List<TempoSiteMenuTab> tabs) {
        setProperty("tabs", tabs);
    }

    // The tabs element is both required and non-nillable, so in the derived schema it must be
    // present and cannot be written as xsi:nil.
    @XmlElement(
        nillable = false,
        required = true
    )
    public List<TempoSiteMenuTab> getTabs() {
        // The unchecked cast does not verify that the elements are menu tabs. A foreign element
        // fails only when it is read as TempoSiteMenuTab.
        return (List<TempoSiteMenuTab>) getListProperty("tabs");
    }

    public void setUserProfileLayout(UserProfileLayout userProfileLayout) {
        setProperty("userProfileLayout", userProfileLayout);
    }

    public UserProfileLayout getUserProfileLayout() {
        // This cast is checked at runtime. A stored value of another type throws
        // ClassCastException, while null passes through as null.
        return (UserProfileLayout) getProperty("userProfileLayout");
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

    public void setContextWidget(TypedValue contextWidget) {
        setProperty("contextWidget", contextWidget);
    }

    public TypedValue getContextWidget() {
        // The widget is returned as a plain TypedValue rather than a model class, so callers must
        // work out its type themselves.
        return getTypedValueProperty("contextWidget");
    }

    @Override
    public int hashCode() {
        // Hashes all four properties in the same set that equals compares, keeping the equals and
        // hashCode contract; both methods must be changed together.
        return hash(getTabs(), getUserProfileLayout(), getActions(), getContextWidget());
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TempoSiteHeaderLayout)) {
            return false;
        }

        if (this == object) {
            return true;
        }

        TempoSiteHeaderLayout that = (TempoSiteHeaderLayout) object;
        // Comparison stops at the first difference, so the tab lists, which may be long, are
        // compared before the cheaper single values.
        return  equal(this.getTabs(), that.getTabs())
                && equal(this.getUserProfileLayout(), that.getUserProfileLayout())
                && equal(this.getActions(), that.getActions())
                && equal(this.getContextWidget(), that.getContextWidget());
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        // The unchecked cast to T means the caller's assignment is where a wrong type is detected.
        return (T) CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
