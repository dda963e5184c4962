/*
 * Two KPI icon styles as an XML enumeration, and each constant serializes as its name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlType(name = "KpiIconStyle", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
public enum KpiIconStyle implements TalsatraEnum
{


    ICON,
    STAMP;

    @Override
    public String value() {
        return name();
    }

    /**
     * Accepts only "ICON" or "STAMP" exactly, and anything else throws IllegalArgumentException.
     */
    public static KpiIconStyle fromValue(String v) {
        return valueOf(v);
    }

}
