/*
 * Three KPI sizes as an XML-bound enumeration, and value() and fromValue() convert through the
 * constant name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlType(name = "KpiSize", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
public enum KpiSize implements TalsatraEnum
{


    SMALL,
    STANDARD,
    LARGE;

    @Override
    public String value() {
        return name();
    }

    /**
     * Unknown or differently cased names throw IllegalArgumentException, and null throws
     * NullPointerException.
     */
    public static KpiSize fromValue(String v) {
        return valueOf(v);
    }

}
