/*
 * Wraps a line chart's settings as a typed value whose seven fields go through the inherited
 * setProperty and getProperty calls, each under one fixed name. JAXB writes them as child elements
 * in the propOrder sequence. Each setter and its getter use the same string key, so renaming a key
 * means changing both. hashCode and equals are built from the getters, so two instances are equal
 * when every field matches, not only when they are the same object.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.LineChartConfigConstants;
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

/**
 * com.torneno.type.cdt.LineChartConfig
 *
 */
@XmlRootElement(name = "lineChartConfig", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "LineChartConfig", factoryClass = ObjectFactory.class, factoryMethod = "createLineChartConfig", propOrder = {
        "primaryGrouping",
        "secondaryGrouping",
        "measures",
        "sort",
        "dataLimit",
        "link",
        "showIntervalsWithNoData"
}, namespace = "http://www.talsatra.com/ae/types/2009")
@Hidden()
public class LineChartConfig extends GeneratedCdt {

    public LineChartConfig(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public LineChartConfig(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Looks up the chart datatype by LineChartConfigConstants.QNAME in the given provider, so
    // callers need only the provider; the other constructors take a value or datatype already
    // resolved.
    public LineChartConfig(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(LineChartConfigConstants.QNAME), datatypeProvider);
    }

    protected LineChartConfig(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setPrimaryGrouping(Grouping primaryGrouping) {
        setProperty("primaryGrouping", primaryGrouping);
    }

    // Nillable, so JAXB writes an unset grouping as an explicit nil element instead of dropping
    // it.
    @XmlElement(nillable = true)
    public Grouping getPrimaryGrouping() {
        return (Grouping) getProperty("primaryGrouping");
    }


    public void setSecondaryGrouping(Grouping secondaryGrouping) {
        setProperty("secondaryGrouping", secondaryGrouping);
    }

    @XmlElement(nillable = true)
    public Grouping getSecondaryGrouping() {
        return (Grouping) getProperty("secondaryGrouping");
    }


    public void setMeasures(List<Measure> measures) {
        setProperty("measures", measures);
    }

    // Lists come back through getListProperty instead of a cast; because nillable is false, JAXB
    // leaves out the element for a null list.
    @XmlElement(nillable = false)
    public List<Measure> getMeasures() {
        return getListProperty("measures");
    }


    public void setSort(List<SortInfo> sort) {
        setProperty("sort", sort);
    }

    @XmlElement(nillable = false)
    public List<SortInfo> getSort() {
        return getListProperty("sort");
    }


    public void setDataLimit(Integer dataLimit) {
        setProperty("dataLimit", dataLimit);
    }

    // Hidden from JAXB, so only getDataLimit maps the dataLimit element. The stored value is read
    // as any Number: an Integer is returned unchanged, another Number such as a Long 25 is
    // narrowed by intValue to the Integer 25, and a missing value stays null.
    @XmlTransient
    public Integer getDataLimit_Nullable() {
        final Number dataLimit = (Number) getProperty("dataLimit");

        if (dataLimit == null) {
            return null;
        }

        if (dataLimit instanceof Integer) {
            return (Integer) dataLimit;
        } else {
            return dataLimit.intValue();
        }
    }

    /**
     * Returns the data limit, or 0 when none is set.
     */
    @Deprecated
    public Integer getDataLimit() {
        // Turns a missing limit into 0, so callers cannot tell an unset limit from an explicit
        // zero here; getDataLimit_Nullable keeps that difference.
        final Integer dataLimit = getDataLimit_Nullable();
        return dataLimit != null ? dataLimit.intValue() : 0;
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
        return getProperty("showIntervalsWithNoData", false);
    }


        // Hashes the same seven getters that equals compares; the limit enters through
        // getDataLimit, so an unset limit and a limit of 0 hash and compare alike.
        @Override
    public int hashCode() {
        return hash(
                getPrimaryGrouping(),
                getSecondaryGrouping(),
                getMeasures(),
                getSort(),
                getDataLimit(),
                getLink(),
                isShowIntervalsWithNoData()

        );
    }

    @Override
    public boolean equals(Object object) {
        // The instanceof test also rejects null and runs before the identity shortcut; a subclass
        // instance passes it and is compared on these fields alone.
        if (!(object instanceof LineChartConfig)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        LineChartConfig cdt = (LineChartConfig) object;
        return equal(getPrimaryGrouping(), cdt.getPrimaryGrouping()) &&
                equal(getSecondaryGrouping(), cdt.getSecondaryGrouping()) &&
                equal(getMeasures(), cdt.getMeasures()) &&
                equal(getSort(), cdt.getSort()) &&
                equal(getDataLimit(), cdt.getDataLimit()) &&
                equal(getLink(), cdt.getLink()) &&
                equal(isShowIntervalsWithNoData(), cdt.isShowIntervalsWithNoData());

    }

    // Builds a model for the given value with this object's datatype provider; T is an unchecked
    // cast chosen by the caller's assignment.
    public <T> T create(IsTypedValue tv) {
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
