/*
 * Gives the three sync schedule frequencies as a JAXB enum; value() returns the constant name and
 * fromValue() turns that name back into the constant.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * generated enum class for type 'ProcessMiningSyncScheduleFrequency'
 *
 */
@XmlType(name = "ProcessMiningSyncScheduleFrequency", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
@Hidden
public enum ProcessMiningSyncScheduleFrequency implements TalsatraEnum {

    DAILY,
    WEEKLY,
    MONTHLY;

    public String value() {
        return name();
    }

    /**
     * An unknown name such as "HOURLY" makes valueOf throw IllegalArgumentException rather than
     * return null.
     */
    public static ProcessMiningSyncScheduleFrequency fromValue(String v) {
        return valueOf(v);
    }

}
