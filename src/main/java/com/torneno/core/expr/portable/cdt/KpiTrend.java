/*
 * Four KPI trend modes as an XML enumeration, and each one round-trips through its constant name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlType(name = "KpiTrend", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
public enum KpiTrend implements TalsatraEnum
{


    AUTO,
    DIFFERENCE,
    PERCENTAGE,
    NONE;

    @Override
    public String value() {
        return name();
    }

    /**
     * value() output always parses back here, but any other string throws
     * IllegalArgumentException.
     */
    public static KpiTrend fromValue(String v) {
        return valueOf(v);
    }

}
