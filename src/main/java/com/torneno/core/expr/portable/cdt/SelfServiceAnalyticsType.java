package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * This enum provides possible values for SelfServiceAnalyticsType cdt:
 * 
 *  * <enumeration value="DASHBOARD"/>
 *  * <enumeration value="REPORT"/>
 *  * <enumeration value="MINING_KPI"/>
 * 
 */
@Hidden
@XmlEnum
@XmlType(name = "SelfServiceAnalyticsType", namespace = "http://www.talsatra.com/ae/types/2009")
public enum SelfServiceAnalyticsType implements TalsatraEnum {

    DASHBOARD,
    REPORT,
    MINING_KPI;

    @Override
    public String value() {
        return name();
    }

    /**
     * valueOf needs the exact constant name. fromValue("REPORT") gives REPORT, "report" throws
     * IllegalArgumentException, and null throws NullPointerException.
     */
    public static SelfServiceAnalyticsType fromValue(String v) {
        return valueOf(v);
    }

}
