/*
 * Three KPI primary-text styles bound to an XML enumeration, where each constant's wire value is
 * its name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlType(name = "KpiPrimaryTextStyle", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
public enum KpiPrimaryTextStyle implements TalsatraEnum
{


    PLAIN,
    EMPHASIS,
    STRONG;

    @Override
    public String value() {
        return name();
    }

    /**
     * Lookup by exact name means "Strong" fails with IllegalArgumentException and only "STRONG"
     * maps to the constant.
     */
    public static KpiPrimaryTextStyle fromValue(String v) {
        return valueOf(v);
    }

}
