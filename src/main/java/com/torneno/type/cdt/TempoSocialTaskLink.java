/*
 * Represents a social task link with three properties: a label, an id and a list of actions. Each
 * is stored under a fixed key in the inherited property store and mapped to XML elements in that
 * order. The class implements HasLabel, so the label getter serves that interface. Equality and
 * hashing cover the same three properties. The create method rebuilds other typed values through
 * the shared model factory with this link's provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.TempoSocialTaskLinkConstants;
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
@XmlRootElement(name = "tempoSocialTaskLink", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
        factoryClass = ObjectFactory.class,
        factoryMethod = "createTempoSocialTaskLink",
        name = "TempoSocialTaskLink",
        namespace = "http://www.talsatra.com/ae/types/2009",
        propOrder = { "label", "id", "actions" }
)
public class TempoSocialTaskLink extends Component implements HasLabel  {

    public TempoSocialTaskLink(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public TempoSocialTaskLink(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public TempoSocialTaskLink (ExtendedDataTypeProvider datatypeProvider) {
        // Builds a blank social task link by resolving its datatype from the qualified-name
        // constant.
        super(datatypeProvider.getTypeByQualifiedName(TempoSocialTaskLinkConstants.QNAME), datatypeProvider);
    }

    protected TempoSocialTaskLink(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setLabel(String label) {
        setProperty("label", label);
    }

    @Override
    public String getLabel() {
        return getStringProperty("label");
    }

    public void setId(String id) {
        setProperty("id", id);
    }

    // Only id is marked required = true; label has no @XmlElement, so the derived schema treats it
    // as optional.
    @XmlElement(
        required = true
    )
    public String getId() {
        return getStringProperty("id");
    }

    public void setActions(List<Object> actions) {
        setProperty("actions", actions);
    }

    @Override
    @XmlElement(
        nillable = false
    )
    public List<Object> getActions() {
        // Erasure makes this cast unchecked; element types are not checked until a caller reads
        // them as a specific type.
        return (List<Object>) getListProperty("actions");
    }

    @Override
    public int hashCode() {
        // The hash covers exactly the properties equals compares, so equal links hash alike.
        // Adding a property to one method without the other breaks that rule.
        return hash(getLabel(), getId(), getActions());
    }

    @Override
    public boolean equals(Object object) {
        // null fails instanceof, so equals(null) returns false without calling any getter.
        if (!(object instanceof TempoSocialTaskLink)) {
            return false;
        }

        if (this == object) {
            return true;
        }

        TempoSocialTaskLink that = (TempoSocialTaskLink) object;
        return  equal(this.getLabel(), that.getLabel())
                && equal(this.getId(), that.getId())
                && equal(this.getActions(), that.getActions());
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        // The result is cast to T without a check, so a mismatch with the caller's expected type
        // fails at the caller's assignment.
        return (T) CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
