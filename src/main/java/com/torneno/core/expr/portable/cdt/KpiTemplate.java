/*
 * Three KPI layout templates bound to an XML enumeration, with each constant serialized as its
 * name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlType(name = "KpiTemplate", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
public enum KpiTemplate implements TalsatraEnum
{


    COMPACT,
    ADJACENT,
    STACKED;

    @Override
    public String value() {
        return name();
    }

    /**
     * Matches the constant name exactly, so "COMPACT" resolves and "compact" throws
     * IllegalArgumentException.
     */
    public static KpiTemplate fromValue(String v) {
        return valueOf(v);
    }

}
