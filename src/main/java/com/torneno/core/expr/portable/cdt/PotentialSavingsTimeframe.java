/*
 * Maps each savings timeframe to an XML enum string equal to its constant name, so value() and
 * fromValue() round-trip and renaming a constant changes the wire form.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "PotentialSavingsTimeframe", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
@Hidden
public enum PotentialSavingsTimeframe implements TalsatraEnum {

    WEEK,
    MONTH,
    QUARTER,
    YEAR,
    PROCESS_LIFETIME,
    ;

    @Override
    public java.lang.String value() {
        return name();
    }

    public static PotentialSavingsTimeframe fromValue(java.lang.String v) {
        // Matching is case-sensitive: "WEEK" yields WEEK, while "week" throws
        // IllegalArgumentException.
        return valueOf(v);
    }

}
