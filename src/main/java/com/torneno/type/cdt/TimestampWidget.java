/*
 * Models a timestamp display widget as a typed value with an untyped value, an untyped link and an
 * actions list, each kept in Component's property store under its own key. JAXB binds the three
 * properties in propOrder sequence, and equals and hashCode compare all three.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasLink;
import com.torneno.core.expr.portable.cdt.TimestampWidgetConstants;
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
 * The three entries in propOrder must match the bound getter and setter pairs; JAXB creates
 * instances through ObjectFactory.createTimestampWidget.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "timestampWidget", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass=ObjectFactory.class, factoryMethod="createTimestampWidget", name = "TimestampWidget", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {          
                "value",
                "link",
                "actions"})
public class TimestampWidget
    extends Component
    implements HasLink, HasValue
{


    public TimestampWidget(TypedValue tv, ExtendedDataTypeProvider edtp) {
        super(tv, edtp);
    }

    public TimestampWidget(IsTypedValue itv,  ExtendedDataTypeProvider edtp) {
        super(itv, edtp);
    }
    
    // Looks up the TimestampWidget datatype by qualified name from the provider.
    public TimestampWidget(ExtendedDataTypeProvider edtp) {
        super(edtp.getTypeByQualifiedName(TimestampWidgetConstants.QNAME), edtp);
    }

    protected TimestampWidget(Datatype type,  ExtendedDataTypeProvider edtp) {
        super(type, edtp);
    }

    public void setValue(Object value) {
        setProperty("value", value);
    }

    public Object getValue() {
        return getProperty("value");
    }

    // The link is stored as a plain Object, so any link type is accepted without checking.
    public void setLink(Object value) {
        setProperty("link", value);
    }

    public Object getLink() {
        return getProperty("link");
    }

    public void setActions(List<Object> value) {
        setProperty("actions", value);
    }

    @XmlElement(nillable = false)
    public List<Object> getActions() {
        return getListProperty("actions");
    }

    @Override
    public int hashCode() {
        // Covers the same three fields as equals, so equal widgets produce the same hash.
        return hash(getValue(), getLink(), getActions());
    }

    @Override
    public boolean equals(Object obj) {
        // Returns false for null and for non-TimestampWidget arguments before any field is read.
        if (!(obj instanceof TimestampWidget)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        final TimestampWidget other = ((TimestampWidget) obj);
        return equal(getValue(), other.getValue()) &&
            equal(getLink(), other.getLink()) &&
            equal(getActions(), other.getActions());
    }

    @Override
    public <T> T create(IsTypedValue itv) {
        // Builds the requested model through CdtModelFactory with this widget's provider.
        return CdtModelFactory.create(itv, getDatatypeProvider());
    }

}
