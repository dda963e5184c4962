/*
 * Represents a report link as a typed value with three properties: a label, a URL stub and a list
 * of actions. Each property is read and written through the inherited property store under a fixed
 * string key. JAXB maps the three properties to XML elements in the order given by propOrder.
 * Because the class has no no-argument constructor, unmarshalling creates instances through the
 * object factory method named in the type annotation. Equality and hashing rest on the same three
 * properties.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.TempoReportLinkConstants;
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
@XmlRootElement(name = "tempoReportLink", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
        factoryClass = ObjectFactory.class,
        factoryMethod = "createTempoReportLink",
        name = "TempoReportLink",
        namespace = "http://www.talsatra.com/ae/types/2009",
        propOrder = { "label", "urlstub", "actions" }
)
public class TempoReportLink extends Component implements HasLabel  {

    public TempoReportLink(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public TempoReportLink(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public TempoReportLink (ExtendedDataTypeProvider datatypeProvider) {
        // Looks up the datatype by the qualified-name constant, so an instance made this way
        // starts out typed as a report link rather than being wrapped around an existing value.
        super(datatypeProvider.getTypeByQualifiedName(TempoReportLinkConstants.QNAME), datatypeProvider);
    }

    protected TempoReportLink(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setLabel(String label) {
        // The getter and setter pair only through the shared key string "label", so renaming the
        // key on one side alone would leave the other reading a different property.
        setProperty("label", label);
    }

    @Override
    public String getLabel() {
        return getStringProperty("label");
    }

    public void setUrlstub(String urlstub) {
        setProperty("urlstub", urlstub);
    }

    @XmlElement(
        required = true
    )
    public String getUrlstub() {
        return getStringProperty("urlstub");
    }

    public void setActions(List<Object> actions) {
        setProperty("actions", actions);
    }

    @Override
    @XmlElement(
        nillable = false
    )
    public List<Object> getActions() {
        // The cast is unchecked because of erasure, so element types are not verified here. A
        // wrong element surfaces only where it is later read as a specific type.
        return (List<Object>) getListProperty("actions");
    }

    @Override
    public int hashCode() {
        // Hashes exactly the properties that equals compares, so equal links always hash alike. A
        // property added to one of the two methods must be added to the other.
        return hash(getLabel(), getUrlstub(), getActions());
    }

    @Override
    public boolean equals(Object object) {
        // A null argument fails the instanceof test, so this returns false before any getter is
        // called on the other object.
        if (!(object instanceof TempoReportLink)) {
            return false;
        }

        if (this == object) {
            return true;
        }

        TempoReportLink that = (TempoReportLink) object;
        return  equal(this.getLabel(), that.getLabel())
                && equal(this.getUrlstub(), that.getUrlstub())
                && equal(this.getActions(), that.getActions());
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        // The cast to T is unchecked. If the factory builds a type other than the one the caller
        // expects, the ClassCastException appears at the caller's assignment, not here.
        return (T) CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
