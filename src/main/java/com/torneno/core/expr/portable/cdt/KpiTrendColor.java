/*
 * Seven KPI trend colors bound to an XML enumeration, and each serializes as its constant name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlType(name = "KpiTrendColor", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
public enum KpiTrendColor implements TalsatraEnum
{


    AUTO,
    STANDARD,
    ACCENT,
    POSITIVE,
    NEGATIVE,
    SECONDARY,
    REVERSE;

    @Override
    public String value() {
        return name();
    }

    /**
     * Resolves only exact constant names such as "REVERSE", and unmatched text throws
     * IllegalArgumentException and null throws NullPointerException.
     */
    public static KpiTrendColor fromValue(String v) {
        return valueOf(v);
    }

}
