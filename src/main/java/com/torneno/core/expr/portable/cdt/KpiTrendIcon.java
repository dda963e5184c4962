/*
 * Two KPI trend icon options as an XML enumeration, keyed by constant name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlType(name = "KpiTrendIcon", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
public enum KpiTrendIcon implements TalsatraEnum
{


    AUTO,
    NONE;

    @Override
    public String value() {
        return name();
    }

    /**
     * Only "AUTO" or "NONE" resolve, and every other string throws IllegalArgumentException.
     */
    public static KpiTrendIcon fromValue(String v) {
        return valueOf(v);
    }

}
