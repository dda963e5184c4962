/*
 * Five KPI colors bound to an XML enumeration, with value() returning the constant name unchanged.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlType(name = "KpiColor", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
public enum KpiColor implements TalsatraEnum
{


    STANDARD,
    ACCENT,
    POSITIVE,
    NEGATIVE,
    SECONDARY;

    @Override
    public String value() {
        return name();
    }

    /**
     * Converts back only from an exact constant name such as "ACCENT", and any other text throws
     * IllegalArgumentException.
     */
    public static KpiColor fromValue(String v) {
        return valueOf(v);
    }

}
