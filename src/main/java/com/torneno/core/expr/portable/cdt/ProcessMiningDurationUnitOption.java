/*
 * Lists seven duration units from YEARS down to SECONDS, declared largest first, as an XML enum
 * whose string form is the constant name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ProcessMiningDurationUnitOption", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
@Hidden
public enum ProcessMiningDurationUnitOption implements TalsatraEnum {

    YEARS,
    MONTHS,
    WEEKS,
    DAYS,
    HOURS,
    MINUTES,
    SECONDS,
    ;

    @Override
    public java.lang.String value() {
        return name();
    }

    public static ProcessMiningDurationUnitOption fromValue(java.lang.String v) {
        // Parsing is by name, so the declared order does not affect it.
        return valueOf(v);
    }

}
