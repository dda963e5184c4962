/*
 * Represents a settings link made of a tab name and a list of actions, both held in the inherited
 * property store under fixed keys. JAXB writes them as elements in the order tab, then actions.
 * The class implements LinkKind, so it can appear wherever that kind of link is expected. Equality
 * and hashing use the same two properties. The create method turns another typed value into a
 * model object with this link's datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.TempoSettingsLinkConstants;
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
@XmlRootElement(name = "tempoSettingsLink", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
        factoryClass = ObjectFactory.class,
        factoryMethod = "createTempoSettingsLink",
        name = "TempoSettingsLink",
        namespace = "http://www.talsatra.com/ae/types/2009",
        propOrder = { "tab", "actions" }
)
public class TempoSettingsLink extends Component implements LinkKind  {

    public TempoSettingsLink(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public TempoSettingsLink(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public TempoSettingsLink (ExtendedDataTypeProvider datatypeProvider) {
        // The datatype comes from the qualified-name constant, so this constructor yields a blank,
        // correctly typed settings link.
        super(datatypeProvider.getTypeByQualifiedName(TempoSettingsLinkConstants.QNAME), datatypeProvider);
    }

    protected TempoSettingsLink(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setTab(String tab) {
        setProperty("tab", tab);
    }

    // There is no @XmlElement on this getter, so the derived schema does not mark tab as required,
    // unlike the identifier fields of the other link types.
    public String getTab() {
        return getStringProperty("tab");
    }

    public void setActions(List<Object> actions) {
        setProperty("actions", actions);
    }

    @Override
    @XmlElement(
        nillable = false
    )
    public List<Object> getActions() {
        // The list cast is unchecked; its elements are not type-checked until something reads them
        // as a specific type.
        return (List<Object>) getListProperty("actions");
    }

    @Override
    public int hashCode() {
        // Uses the same two properties as equals, keeping equal links at equal hash codes; both
        // methods must change together.
        return hash(getTab(), getActions());
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TempoSettingsLink)) {
            return false;
        }

        if (this == object) {
            return true;
        }

        TempoSettingsLink that = (TempoSettingsLink) object;
        // Tabs are compared first, and the && short-circuit skips the actions comparison when the
        // tabs differ.
        return  equal(this.getTab(), that.getTab())
                && equal(this.getActions(), that.getActions());
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        // The unchecked generic cast defers any type mismatch to the caller's assignment of the
        // result.
        return (T) CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
