/*
 * Wraps a typed value holding one bubble-chart point: its label, x and y positions, bubble size,
 * icon and links, each exposed as a JAXB property. Each property is backed by a named entry in the
 * inherited property store, and each setter writes under the same string key its getter reads, so
 * the two keys must stay identical. The three numeric getters fall back to 0.0 when nothing is
 * stored. equals and hashCode read only these six getters, so instances holding the same values
 * compare equal.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.BubbleChartSeriesDataConstants;
import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.HasLinks;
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
 * propOrder fixes the order of the XML elements, and JAXB expects every mapped getter property to
 * appear there, so a new property needs both a getter pair and an entry in this list.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "bubbleChartSeriesData", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "BubbleChartSeriesData", factoryClass = ObjectFactory.class, factoryMethod = "createBubbleChartSeriesData", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "label",
    "xAxisValue",
    "yAxisValue",
    "sizeValue",
    "icon",
    "links"
})
public class BubbleChartSeriesData
    extends GeneratedCdt
    implements HasLabel, HasLinks
{


    @SuppressWarnings("unused")
    public BubbleChartSeriesData(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    @SuppressWarnings("unused")
    public BubbleChartSeriesData(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    @SuppressWarnings("unused")
    public BubbleChartSeriesData(ExtendedDataTypeProvider datatypeProvider) {
        // Looks up the datatype through the provider by the constant qualified name, so this
        // constructor depends on the provider knowing that type.
        super((datatypeProvider.getTypeByQualifiedName(BubbleChartSeriesDataConstants.QNAME)), datatypeProvider);
    }

    protected BubbleChartSeriesData(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setLabel(String label) {
        setProperty("label", label);
    }

    @Override
    @XmlElement(nillable = true)
    public String getLabel() {
        return getStringProperty("label");
    }

    public void setxAxisValue(double xAxisValue) {
        setProperty("xAxisValue", xAxisValue);
    }

    @XmlElement(defaultValue = "0")
    public double getxAxisValue() {
        // The stored value is read as a Number rather than a Double, so any numeric type held
        // under this key converts here, e.g. a stored integer 3 reads as 3.0; an unset key yields
        // the 0.0 default.
        return ((java.lang.Number)getProperty("xAxisValue", 0.0)).doubleValue();
    }

    public void setyAxisValue(double yAxisValue) {
        setProperty("yAxisValue", yAxisValue);
    }

    @XmlElement(defaultValue = "0")
    public double getyAxisValue() {
        return ((java.lang.Number)getProperty("yAxisValue", 0.0)).doubleValue();
    }

    public void setSizeValue(double sizeValue) {
        setProperty("sizeValue", sizeValue);
    }

    @XmlElement(defaultValue = "0")
    public double getSizeValue() {
        return ((java.lang.Number)getProperty("sizeValue", 0.0)).doubleValue();
    }

    public void setIcon(String icon) {
        setProperty("icon", icon);
    }

    @XmlElement(nillable = true)
    public String getIcon() {
        return getStringProperty("icon");
    }

    @Override
    public void setLinks(List<Object> links) {
        setProperty("links", links);
    }

    @XmlElement(nillable = true)
    @Override
    public List<Object> getLinks() {
        return getListProperty("links");
    }

    @Override
    public int hashCode() {
        // Hashes exactly the six values equals compares, which keeps equal objects on equal hash
        // codes.
        return hash(getLabel(), getxAxisValue(), getyAxisValue(), getSizeValue(), getIcon(), getLinks());
    }

    @Override
    public boolean equals(Object object) {
        // The instanceof test comes before the identity check and also rejects null; an instance
        // of a subclass passes it.
        if (!(object instanceof BubbleChartSeriesData))
            return false;
        if (this == object)
            return true;

        BubbleChartSeriesData that = ((BubbleChartSeriesData) object);
        // Compares the fields in propOrder order and stops at the first one that differs.
        return (((((((equal(this.getLabel(), that.getLabel())&&equal(this.getxAxisValue(), that.getxAxisValue()))&&equal(this.getyAxisValue(), that.getyAxisValue()))&&equal(this.getSizeValue(), that.getSizeValue()))&&equal(this.getIcon(), that.getIcon()))&&equal(this.getLinks(), that.getLinks()))));
    }

    @Override
    public <T>T create(IsTypedValue tv) {
        // Hands tv to the shared model factory with this object's provider, so the factory picks
        // the returned object from tv rather than this class.
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }

}
