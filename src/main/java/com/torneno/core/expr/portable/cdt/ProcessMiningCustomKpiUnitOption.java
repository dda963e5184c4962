/*
 * Lists the custom KPI duration unit choices, AUTOMATIC plus six paired units from
 * MINUTES_AND_SECONDS up to YEARS_AND_MONTHS, as an XML enum keyed by constant name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ProcessMiningCustomKpiUnitOption", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
@Hidden
public enum ProcessMiningCustomKpiUnitOption implements TalsatraEnum {

    AUTOMATIC,
    DAYS_AND_HOURS,
    HOURS_AND_MINUTES,
    MINUTES_AND_SECONDS,
    WEEKS_AND_DAYS,
    MONTHS_AND_WEEKS,
    YEARS_AND_MONTHS,
    ;

    @Override
    public java.lang.String value() {
        return name();
    }

    public static ProcessMiningCustomKpiUnitOption fromValue(java.lang.String v) {
        // A null argument throws NullPointerException.
        return valueOf(v);
    }

}
