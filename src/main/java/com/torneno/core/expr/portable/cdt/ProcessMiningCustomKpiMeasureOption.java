/*
 * Lists the custom KPI measures AVERAGE, MEDIAN, TOTAL, MIN and MAX as an XML enum whose string
 * form is the constant name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ProcessMiningCustomKpiMeasureOption", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
@Hidden
public enum ProcessMiningCustomKpiMeasureOption implements TalsatraEnum {

    AVERAGE,
    MEDIAN,
    TOTAL,
    MIN,
    MAX,
    ;

    @Override
    public java.lang.String value() {
        return name();
    }

    public static ProcessMiningCustomKpiMeasureOption fromValue(java.lang.String v) {
        // Lookup goes by name, not ordinal, so reordering the constants leaves parsing intact.
        return valueOf(v);
    }

}
