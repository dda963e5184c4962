/*
 * Names the seven days of a process-mining sync schedule as a JAXB enum whose XML value is each
 * constant's name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * generated enum class for type 'ProcessMiningSyncScheduleDayOfWeek'
 *
 */
@XmlType(name = "ProcessMiningSyncScheduleDayOfWeek", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
@Hidden
public enum ProcessMiningSyncScheduleDayOfWeek implements TalsatraEnum {

    SUNDAY,
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY;

    public String value() {
        return name();
    }

    /**
     * Uses valueOf, so only full exact names such as "MONDAY" resolve; "MON" throws
     * IllegalArgumentException and null throws NullPointerException.
     */
    public static ProcessMiningSyncScheduleDayOfWeek fromValue(String v) {
        return valueOf(v);
    }

}
