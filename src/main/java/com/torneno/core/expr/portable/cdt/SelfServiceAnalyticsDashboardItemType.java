/*
 * Lists the two dashboard item kinds as a JAXB enum whose XML text is each constant's own name;
 * value() and fromValue() convert between the two.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum
@XmlType(name = "SelfServiceAnalyticsDashboardItemType", namespace = "http://www.talsatra.com/ae/types/2009")
public enum SelfServiceAnalyticsDashboardItemType implements TalsatraEnum {

    REPORT,
    MINING_KPI;

    public String value() {
        return name();
    }

    /**
     * Delegates to Enum.valueOf, so an unknown string throws IllegalArgumentException and null
     * throws NullPointerException.
     */
    public static SelfServiceAnalyticsDashboardItemType fromValue(String v) {
        return valueOf(v);
    }

}
