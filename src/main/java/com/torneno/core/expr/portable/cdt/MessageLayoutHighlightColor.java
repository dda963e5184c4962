/*
 * Four highlight colors for a message layout as an XML enumeration, and each serializes as its
 * constant name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlType(name = "MessageLayoutHighlightColor", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
public enum MessageLayoutHighlightColor implements TalsatraEnum
{


    INFO,
    POSITIVE,
    WARN,
    NEGATIVE;

    @Override
    public String value() {
        return name();
    }

    /**
     * Exact, case-sensitive lookup, so an unmatched name throws IllegalArgumentException and null
     * throws NullPointerException.
     */
    public static MessageLayoutHighlightColor fromValue(String v) {
        return valueOf(v);
    }

}
