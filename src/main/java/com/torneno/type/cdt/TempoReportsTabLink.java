/*
 * Represents a link to a reports tab with three stored properties: a label, a view name and a list
 * of actions. Each is kept in the inherited property store under a fixed key and mapped to an XML
 * element in propOrder order. It also reads a search query from a foreign attribute. That value
 * has no setter and is not in propOrder, yet it counts in both equality and hashing. Model objects
 * for other typed values are built through the shared factory with this link's datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.TempoReportsTabLinkConstants;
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
@XmlRootElement(name = "tempoReportsTabLink", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
        factoryClass = ObjectFactory.class,
        factoryMethod = "createTempoReportsTabLink",
        name = "TempoReportsTabLink",
        namespace = "http://www.talsatra.com/ae/types/2009",
        propOrder = { "label", "view", "actions" }
)
public class TempoReportsTabLink extends Component implements HasLabel  {

    public TempoReportsTabLink(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public TempoReportsTabLink(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public TempoReportsTabLink (ExtendedDataTypeProvider datatypeProvider) {
        // Resolves this link's datatype from its qualified-name constant, which gives an empty
        // instance of the right type.
        super(datatypeProvider.getTypeByQualifiedName(TempoReportsTabLinkConstants.QNAME), datatypeProvider);
    }

    protected TempoReportsTabLink(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setLabel(String label) {
        setProperty("label", label);
    }

    @Override
    public String getLabel() {
        return getStringProperty("label");
    }

    public void setView(String view) {
        setProperty("view", view);
    }

    // required = true marks view as a mandatory element in the schema JAXB derives, whereas label
    // carries no such annotation.
    @XmlElement(
        required = true
    )
    public String getView() {
        return getStringProperty("view");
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
        // The search query is hashed alongside the three stored properties, matching equals. So
        // two links that differ only in their search term hash and compare as different.
        return hash(getLabel(), getView(), getActions(), getSearchQuery());
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TempoReportsTabLink)) {
            return false;
        }

        if (this == object) {
            return true;
        }

        TempoReportsTabLink that = (TempoReportsTabLink) object;
        // Comparison short-circuits in this order, so later getters, including the
        // foreign-attribute lookup, run only when the earlier properties are equal.
        return  equal(this.getLabel(), that.getLabel())
                && equal(this.getView(), that.getView())
                && equal(this.getActions(), that.getActions())
                && equal(this.getSearchQuery(), that.getSearchQuery());
    }

    // The attribute key is "searchTerm" while the method says search query, so search for the key
    // string when tracing where this value is written.
    public String getSearchQuery() {
        return getForeignAttribute("searchTerm");
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        // The unchecked cast means a type mismatch with the caller's expected T is reported at the
        // caller's assignment.
        return (T) CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
