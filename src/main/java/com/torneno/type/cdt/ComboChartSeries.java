/*
 * Carries one plotted series of a combo chart: its label, numeric data points, per-point links,
 * color, drawing type, related y axis and formatted data strings. ComboChart keeps a list of these
 * under its series property. Values are read and written through the inherited typed-value
 * property helpers. type and relatedYAxis use the same name-storing enum pattern as
 * ComboChartMeasure, with COLUMN and LEFT as fallbacks, and equals and hashCode cover all seven
 * properties.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ChartSeries;
import com.torneno.core.expr.portable.cdt.ComboChartSeriesConstants;
import com.torneno.core.expr.portable.cdt.ComboChartType;
import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.HasLinks;
import com.torneno.core.expr.portable.cdt.YAxisAlign;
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
 * The Override markers on label, data, links and color show that these accessors satisfy the
 * implemented interfaces.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "comboChartSeries", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createComboChartSeries", name = "ComboChartSeries", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {"label", "data", "links", "color", "type", "relatedYAxis", "formattedData"})
public class ComboChartSeries extends GeneratedCdt implements ChartSeries, HasLabel, HasLinks, HasData {

    public ComboChartSeries(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public ComboChartSeries(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Starts an empty series whose datatype is resolved by the ComboChartSeriesConstants qualified
    // name.
    public ComboChartSeries(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(ComboChartSeriesConstants.QNAME), datatypeProvider);
    }

    protected ComboChartSeries(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setLabel(String label) {
        setProperty("label", label);
    }
    @Override
    public String getLabel() {
        return getStringProperty("label");
    }

    public void setData(List<Double> data) {
         setProperty("data", data);
    }
    @Override
    @XmlElement(nillable = true)
    public List<Double> getData() {
        // The unchecked cast means non-Double elements only fail where they are used. With
        // nillable true, a null list is written as xsi:nil.
        return (List<Double>) getListProperty("data");
    }

    @Override
    public void setLinks(List<Object> links) {
         setProperty("links", links);
    }
    @Override
    @XmlElement(nillable = true)
    public List<Object> getLinks() {
        return (List<Object>) getListProperty("links");
    }

    public void setColor(String color) {
        setProperty("color", color);
    }
    @Override
    public String getColor() {
        return getStringProperty("color");
    }

    public void setType(ComboChartType type) {
        // Stores the type's constant name, or null for a null argument.
        setProperty("type", type != null ? type.name() : null);
    }
    @XmlElement(defaultValue = "COLUMN")
    public ComboChartType getType() {
        // Reads with COLUMN as the fallback; a null or empty name gives null, and an unknown name
        // makes valueOf throw.
        String name = getStringProperty("type", ComboChartType.COLUMN.name());
        return (isNullOrEmpty(name)) ? null : ComboChartType.valueOf(name);
    }

    public void setRelatedYAxis(YAxisAlign relatedYAxis) {
        setProperty("relatedYAxis", relatedYAxis != null ? relatedYAxis.name() : null);
    }
    @XmlElement(defaultValue = "LEFT")
    public YAxisAlign getRelatedYAxis() {
        // LEFT is the fallback, matching the annotation default.
        String name = getStringProperty("relatedYAxis", YAxisAlign.LEFT.name());
        return (isNullOrEmpty(name)) ? null : YAxisAlign.valueOf(name);
    }

    public void setFormattedData(List<String> formattedData) {
         setProperty("formattedData", formattedData);
    }
    @XmlElement(nillable = true)
    public List<String> getFormattedData() {
        // Nothing here ties this list's length to the data list; the two are set and read
        // independently.
        return (List<String>) getListProperty("formattedData");
    }

    @Override
    public int hashCode() {
        // Hashes the same seven getter values that equals compares.
        return hash(getLabel(), getData(), getLinks(), getColor(), getType(), getRelatedYAxis(), getFormattedData());
    }

    @Override
    public boolean equals(Object object) {
        // Null and unrelated types fail the instanceof test before the identity check; subclasses
        // pass it.
        if (!(object instanceof ComboChartSeries)) {
            return false;
        }
        if (this == object) {
            return true;
        }

        ComboChartSeries other = (ComboChartSeries) object;
        return equal(getLabel(), other.getLabel()) && equal(getData(), other.getData()) && equal(getLinks(), other.getLinks()) && equal(getColor(), other.getColor()) && equal(getType(), other.getType()) && equal(getRelatedYAxis(), other.getRelatedYAxis()) && equal(getFormattedData(), other.getFormattedData());
    }
    
    @Override
    public <T> T create(IsTypedValue tv) {
        // Delegates to CdtModelFactory with this series' provider; the result type is not checked.
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
