/*
 * Describes one combo chart measure: the field to aggregate, the aggregation function, filters, an
 * alias and a label, a format value, its related y axis and its drawing type. Values live as named
 * properties on the typed value. The three enum settings are stored by constant name and rebuilt
 * with valueOf on read, and two of them pass a fallback name that matches their XmlElement
 * default. equals and hashCode cover all eight properties through the getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.AggregationFunction;
import com.torneno.core.expr.portable.cdt.ComboChartMeasureConstants;
import com.torneno.core.expr.portable.cdt.ComboChartType;
import com.torneno.core.expr.portable.cdt.HasLabel;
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

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "comboChartMeasure", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createComboChartMeasure", name = "ComboChartMeasure", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {"field", "function", "filters", "alias", "label", "formatValue", "relatedYAxis", "type"})
public class ComboChartMeasure extends GeneratedCdt implements HasLabel {

    public ComboChartMeasure(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public ComboChartMeasure(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Starts an empty measure whose datatype is resolved by the ComboChartMeasureConstants
    // qualified name.
    public ComboChartMeasure(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(ComboChartMeasureConstants.QNAME), datatypeProvider);
    }

    protected ComboChartMeasure(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setField(Object field) {
        setProperty("field", field);
    }
    // field is the only element marked required, and it is kept as an untyped Object exactly as
    // stored.
    @XmlElement(required = true)
    public Object getField() {
        return getProperty("field");
    }

    public void setFunction(AggregationFunction function) {
        // Stores the function's constant name, or null for a null argument.
        setProperty("function", function != null ? function.name() : null);
    }
    public AggregationFunction getFunction() {
        // No fallback is passed here, unlike relatedYAxis and type. A missing or empty name
        // therefore yields null rather than a default constant, and an unknown name makes valueOf
        // throw IllegalArgumentException.
        String name = getStringProperty("function");
        return (isNullOrEmpty(name)) ? null : AggregationFunction.valueOf(name);
    }

    public void setFilters(List<AggregationFilter> filters) {
         setProperty("filters", filters);
    }
    @XmlElement(nillable = false)
    public List<AggregationFilter> getFilters() {
        return (List<AggregationFilter>) getListProperty("filters");
    }

    public void setAlias(String alias) {
        setProperty("alias", alias);
    }
    public String getAlias() {
        return getStringProperty("alias");
    }

    public void setLabel(String label) {
        setProperty("label", label);
    }
    @Override
    public String getLabel() {
        return getStringProperty("label");
    }

    public void setFormatValue(TypedValue formatValue) {
        setProperty("formatValue", formatValue);
    }
    public TypedValue getFormatValue() {
        // Read through getTypedValueProperty, so the format value comes back as a TypedValue
        // rather than a plain property object.
        return getTypedValueProperty("formatValue");
    }

    public void setRelatedYAxis(YAxisAlign relatedYAxis) {
        setProperty("relatedYAxis", relatedYAxis != null ? relatedYAxis.name() : null);
    }
    @XmlElement(defaultValue = "LEFT")
    public YAxisAlign getRelatedYAxis() {
        // LEFT is the fallback, matching the annotation; a stored "LEFT" returns YAxisAlign.LEFT.
        String name = getStringProperty("relatedYAxis", YAxisAlign.LEFT.name());
        return (isNullOrEmpty(name)) ? null : YAxisAlign.valueOf(name);
    }

    public void setType(ComboChartType type) {
        setProperty("type", type != null ? type.name() : null);
    }
    @XmlElement(defaultValue = "COLUMN")
    public ComboChartType getType() {
        // COLUMN is the fallback, matching the annotation default.
        String name = getStringProperty("type", ComboChartType.COLUMN.name());
        return (isNullOrEmpty(name)) ? null : ComboChartType.valueOf(name);
    }

    @Override
    public int hashCode() {
        // Hashes the same eight getter values that equals compares.
        return hash(getField(), getFunction(), getFilters(), getAlias(), getLabel(), getFormatValue(), getRelatedYAxis(), getType());
    }

    @Override
    public boolean equals(Object object) {
        // The type check precedes the identity shortcut, so null gives false and subclasses pass.
        if (!(object instanceof ComboChartMeasure)) {
            return false;
        }
        if (this == object) {
            return true;
        }

        ComboChartMeasure other = (ComboChartMeasure) object;
        // Comparison goes through the getters, so enum fallbacks apply to both sides.
        return equal(getField(), other.getField()) && equal(getFunction(), other.getFunction()) && equal(getFilters(), other.getFilters()) && equal(getAlias(), other.getAlias()) && equal(getLabel(), other.getLabel()) && equal(getFormatValue(), other.getFormatValue()) && equal(getRelatedYAxis(), other.getRelatedYAxis()) && equal(getType(), other.getType());
    }
    
    @Override
    public <T> T create(IsTypedValue tv) {
        // Delegates to CdtModelFactory with this measure's provider; T is chosen by the caller.
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
