/*
 * Holds the data settings behind a combo chart as named properties on the typed value: a primary
 * grouping, measures, sort entries, a data limit, a link and an empty-interval flag. dataLimit has
 * two readers. The nullable one is hidden from XML. The deprecated one is used by JAXB, equals and
 * hashCode, and turns an absent value into 0. The other getters map to XML in propOrder order.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ComboChartConfigConstants;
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
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "comboChartConfig", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createComboChartConfig", name = "ComboChartConfig", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {"primaryGrouping", "measures", "sort", "dataLimit", "link", "showIntervalsWithNoData"})
public class ComboChartConfig extends GeneratedCdt {

    public ComboChartConfig(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public ComboChartConfig(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Starts an empty config whose datatype is resolved by the ComboChartConfigConstants qualified
    // name.
    public ComboChartConfig(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(ComboChartConfigConstants.QNAME), datatypeProvider);
    }

    protected ComboChartConfig(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setPrimaryGrouping(Grouping primaryGrouping) {
        setProperty("primaryGrouping", primaryGrouping);
    }
    @XmlElement(nillable = true)
    public Grouping getPrimaryGrouping() {
        // Cast straight to Grouping, so a stored value of another type throws ClassCastException.
        return (Grouping) getProperty("primaryGrouping");
    }

    public void setMeasures(List<ComboChartMeasure> measures) {
         setProperty("measures", measures);
    }
    @XmlElement(nillable = false)
    public List<ComboChartMeasure> getMeasures() {
        return (List<ComboChartMeasure>) getListProperty("measures");
    }

    public void setSort(List<SortInfo> sort) {
         setProperty("sort", sort);
    }
    @XmlElement(nillable = false)
    public List<SortInfo> getSort() {
        return (List<SortInfo>) getListProperty("sort");
    }

    public void setDataLimit(Integer dataLimit) {
        setProperty("dataLimit", dataLimit);
    }
    // XmlTransient keeps this reader out of XML, so JAXB maps dataLimit only through getDataLimit,
    // the name propOrder expects.
    @XmlTransient
    public Integer getDataLimit_Nullable() {
        // Accepts any stored Number. An Integer is returned as is, and other numeric types are
        // narrowed with intValue; for example, a Long 25 becomes 25 and a Double 7.9 becomes 7.
        Number value = (Number) getProperty("dataLimit");
        if (value == null) {
            return null;
        }
        if (value instanceof Integer) {
            return (Integer) value;
        }
        return value.intValue();
    }
    @Deprecated
    public Integer getDataLimit() {
        Integer value = getDataLimit_Nullable();
        // An absent limit reads as 0 here, so this getter cannot tell null apart from an explicit
        // 0.
        return (value != null) ? value.intValue() : 0;
    }

    public void setLink(TypedValue link) {
        setProperty("link", link);
    }
    public TypedValue getLink() {
        return getTypedValueProperty("link");
    }

    public void setShowIntervalsWithNoData(boolean showIntervalsWithNoData) {
        setProperty("showIntervalsWithNoData", showIntervalsWithNoData);
    }
    public boolean isShowIntervalsWithNoData() {
        // Falls back to false when read.
        return (boolean) getProperty("showIntervalsWithNoData", false);
    }

    @Override
    public int hashCode() {
        // Uses the deprecated getter, so a config with no data limit and one with a limit of 0
        // hash and compare the same.
        return hash(getPrimaryGrouping(), getMeasures(), getSort(), getDataLimit(), getLink(), isShowIntervalsWithNoData());
    }

    @Override
    public boolean equals(Object object) {
        // Checks the type before identity, so null returns false and subclass instances are
        // accepted.
        if (!(object instanceof ComboChartConfig)) {
            return false;
        }
        if (this == object) {
            return true;
        }

        ComboChartConfig other = (ComboChartConfig) object;
        return equal(getPrimaryGrouping(), other.getPrimaryGrouping()) && equal(getMeasures(), other.getMeasures()) && equal(getSort(), other.getSort()) && equal(getDataLimit(), other.getDataLimit()) && equal(getLink(), other.getLink()) && equal(isShowIntervalsWithNoData(), other.isShowIntervalsWithNoData());
    }
    
    @Override
    public <T> T create(IsTypedValue tv) {
        // Delegates to CdtModelFactory with this config's provider; T is unchecked.
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
