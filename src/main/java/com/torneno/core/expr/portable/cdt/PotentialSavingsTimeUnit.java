/*
 * Lists the time units from MINUTES to WEEKS as an XML-bound enum serialized by constant name,
 * with no conversion factors between units.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "PotentialSavingsTimeUnit", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
@Hidden
public enum PotentialSavingsTimeUnit implements TalsatraEnum {

    /**
     * Ordered from smallest to largest unit, so compareTo ranks MINUTES below WEEKS; nothing here
     * converts one unit into another.
     */
    MINUTES,
    HOURS,
    DAYS,
    WEEKS;

    public String value() {
        return name();
    }

    public static PotentialSavingsTimeUnit fromValue(String v) {
        return valueOf(v);
    }

}
