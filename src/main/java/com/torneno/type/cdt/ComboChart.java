/*
 * Holds a combo chart's display settings as named properties on an underlying typed value, read
 * and written through the inherited setProperty and get*Property helpers rather than Java fields.
 * Each getter and setter pair shares one property key string. Enum settings are stored by constant
 * name and rebuilt on read, and boolean and enum reads pass a fallback that matches their
 * XmlElement default. JAXB maps the getters to XML elements in propOrder order, and equals and
 * hashCode run over the same seventeen getters, which keeps them consistent.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ComboChartConstants;
import com.torneno.core.expr.portable.cdt.ComboChartHeight;
import com.torneno.core.expr.portable.cdt.Stacking;
import com.torneno.core.expr.portable.cdt.XAxisStyle;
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
 * The factory settings make JAXB obtain instances through ObjectFactory.createComboChart, since
 * the class has no no-argument constructor. Every propOrder name must match a getter-derived
 * property, or JAXB rejects the class when the context is built.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "comboChart", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createComboChart", name = "ComboChart", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {"label", "categories", "series", "xAxisTitle", "stacking", "showLegend", "showDataLabels", "showTooltips", "instructions", "actions", "referenceLines", "colorScheme", "height", "xAxisStyle", "yAxisConfigList", "allowImageDownload", "shouldAdjustReferenceLineLabels"})
public class ComboChart extends Component implements HasCategories, HasStacking, MultipleSeriesChart<ComboChartSeries> {

    // Wraps an existing value. The two public wrapping constructors differ only in the value type
    // they accept, and both pass straight to Component.
    public ComboChart(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public ComboChart(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Starts an empty chart whose datatype is resolved from the provider by the
    // ComboChartConstants qualified name.
    public ComboChart(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(ComboChartConstants.QNAME), datatypeProvider);
    }

    // Lets a subclass supply its own datatype instead of the combo chart one.
    protected ComboChart(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setLabel(String label) {
        setProperty("label", label);
    }
    @Override
    public String getLabel() {
        return getStringProperty("label");
    }

    public void setCategories(List<String> categories) {
         setProperty("categories", categories);
    }
    @Override
    @XmlElement(nillable = true)
    public List<String> getCategories() {
        // The unchecked cast does not check elements, so a list holding non-String objects only
        // fails where an element is used as a String.
        return (List<String>) getListProperty("categories");
    }

    public void setSeries(List<ComboChartSeries> series) {
         setProperty("series", series);
    }
    @Override
    @XmlElement(nillable = true)
    public List<ComboChartSeries> getSeries() {
        return (List<ComboChartSeries>) getListProperty("series");
    }

    // The lowercase x after set and get keeps the bean property name as xAxisTitle, which is the
    // spelling propOrder uses.
    public void setxAxisTitle(String xAxisTitle) {
        setProperty("xAxisTitle", xAxisTitle);
    }
    public String getxAxisTitle() {
        return getStringProperty("xAxisTitle");
    }

    public void setStacking(Stacking stacking) {
        // Stores the constant's name rather than the enum, so the property holds a plain string; a
        // null argument is passed through as null.
        setProperty("stacking", stacking != null ? stacking.name() : null);
    }
    @Override
    @XmlElement(defaultValue = "NONE")
    public Stacking getStacking() {
        // Passes NONE's name as the fallback, matching the XmlElement default. A null or empty
        // name yields null. Any other string goes to Stacking.valueOf, which throws
        // IllegalArgumentException if it names no constant; a stored "NONE" returns Stacking.NONE.
        String name = getStringProperty("stacking", Stacking.NONE.name());
        return (isNullOrEmpty(name)) ? null : Stacking.valueOf(name);
    }

    public void setShowLegend(boolean showLegend) {
        setProperty("showLegend", showLegend);
    }
    @Override
    @XmlElement(defaultValue = "true")
    public boolean isShowLegend() {
        // The cast unboxes the stored object, with true as the fallback to mirror the annotation
        // default. A stored value that is not a Boolean throws ClassCastException here.
        return (boolean) getProperty("showLegend", true);
    }

    public void setShowDataLabels(boolean showDataLabels) {
        setProperty("showDataLabels", showDataLabels);
    }
    @Override
    @XmlElement(defaultValue = "false")
    public boolean isShowDataLabels() {
        // Falls back to false, unlike the legend and tooltip flags, which fall back to true.
        return (boolean) getProperty("showDataLabels", false);
    }

    public void setShowTooltips(boolean showTooltips) {
        setProperty("showTooltips", showTooltips);
    }
    @Override
    @XmlElement(defaultValue = "true")
    public boolean isShowTooltips() {
        return (boolean) getProperty("showTooltips", true);
    }

    public void setInstructions(String instructions) {
        setProperty("instructions", instructions);
    }
    @Override
    public String getInstructions() {
        return getStringProperty("instructions");
    }

    public void setActions(List<Object> actions) {
         setProperty("actions", actions);
    }
    @Override
    @XmlElement(nillable = false)
    public List<Object> getActions() {
        // With nillable false, JAXB omits the element for a null list. The lists marked nillable
        // true write an xsi:nil element instead.
        return (List<Object>) getListProperty("actions");
    }

    public void setReferenceLines(List<ReferenceLine> referenceLines) {
         setProperty("referenceLines", referenceLines);
    }
    @XmlElement(nillable = false)
    public List<ReferenceLine> getReferenceLines() {
        return (List<ReferenceLine>) getListProperty("referenceLines");
    }

    public void setColorScheme(Object colorScheme) {
        setProperty("colorScheme", colorScheme);
    }
    public Object getColorScheme() {
        return getProperty("colorScheme");
    }

    public void setHeight(ComboChartHeight height) {
        setProperty("height", height != null ? height.name() : null);
    }
    @XmlElement(defaultValue = "MEDIUM")
    public ComboChartHeight getHeight() {
        // Uses the same name-to-enum round trip as stacking, with MEDIUM as the fallback.
        String name = getStringProperty("height", ComboChartHeight.MEDIUM.name());
        return (isNullOrEmpty(name)) ? null : ComboChartHeight.valueOf(name);
    }

    public void setxAxisStyle(XAxisStyle xAxisStyle) {
        setProperty("xAxisStyle", xAxisStyle != null ? xAxisStyle.name() : null);
    }
    @XmlElement(defaultValue = "STANDARD")
    public XAxisStyle getxAxisStyle() {
        // STANDARD is the fallback, matching the annotation default.
        String name = getStringProperty("xAxisStyle", XAxisStyle.STANDARD.name());
        return (isNullOrEmpty(name)) ? null : XAxisStyle.valueOf(name);
    }

    public void setyAxisConfigList(List<YAxisConfig> yAxisConfigList) {
         setProperty("yAxisConfigList", yAxisConfigList);
    }
    @XmlElement(nillable = false)
    public List<YAxisConfig> getyAxisConfigList() {
        return (List<YAxisConfig>) getListProperty("yAxisConfigList");
    }

    public void setAllowImageDownload(boolean allowImageDownload) {
        setProperty("allowImageDownload", allowImageDownload);
    }
    public boolean isAllowImageDownload() {
        // The read falls back to false even though no XmlElement default is declared for this
        // property.
        return (boolean) getProperty("allowImageDownload", false);
    }

    public void setShouldAdjustReferenceLineLabels(boolean shouldAdjustReferenceLineLabels) {
        setProperty("shouldAdjustReferenceLineLabels", shouldAdjustReferenceLineLabels);
    }
    @XmlElement(defaultValue = "false")
    public boolean isShouldAdjustReferenceLineLabels() {
        return (boolean) getProperty("shouldAdjustReferenceLineLabels", false);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the values that equals compares, in the same order, so charts that are
        // equal always hash alike.
        return hash(getLabel(), getCategories(), getSeries(), getxAxisTitle(), getStacking(), isShowLegend(), isShowDataLabels(), isShowTooltips(), getInstructions(), getActions(), getReferenceLines(), getColorScheme(), getHeight(), getxAxisStyle(), getyAxisConfigList(), isAllowImageDownload(), isShouldAdjustReferenceLineLabels());
    }

    @Override
    public boolean equals(Object object) {
        // The instanceof test comes first, so null and unrelated types return false before the
        // identity shortcut; subclass instances pass it.
        if (!(object instanceof ComboChart)) {
            return false;
        }
        if (this == object) {
            return true;
        }

        ComboChart other = (ComboChart) object;
        // Compares each property through its getter, so fallbacks and enum conversion apply on
        // both sides, and the comparison stops at the first mismatch.
        return equal(getLabel(), other.getLabel()) && equal(getCategories(), other.getCategories()) && equal(getSeries(), other.getSeries()) && equal(getxAxisTitle(), other.getxAxisTitle()) && equal(getStacking(), other.getStacking()) && equal(isShowLegend(), other.isShowLegend()) && equal(isShowDataLabels(), other.isShowDataLabels()) && equal(isShowTooltips(), other.isShowTooltips()) && equal(getInstructions(), other.getInstructions()) && equal(getActions(), other.getActions()) && equal(getReferenceLines(), other.getReferenceLines()) && equal(getColorScheme(), other.getColorScheme()) && equal(getHeight(), other.getHeight()) && equal(getxAxisStyle(), other.getxAxisStyle()) && equal(getyAxisConfigList(), other.getyAxisConfigList()) && equal(isAllowImageDownload(), other.isAllowImageDownload()) && equal(isShouldAdjustReferenceLineLabels(), other.isShouldAdjustReferenceLineLabels());
    }
    
    @Override
    public <T> T create(IsTypedValue tv) {
        // Delegates to CdtModelFactory with this chart's datatype provider. The result type T is
        // chosen by the caller and is not checked here.
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
