/*
 * Six margin sizes bound to an XML enumeration, with value() returning the constant name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlType(name = "Margin", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
public enum Margin implements TalsatraEnum
{


    NONE,
    EVEN_LESS,
    LESS,
    STANDARD,
    MORE,
    EVEN_MORE;

    @Override
    public String value() {
        return name();
    }

    /**
     * Unknown names such as "SMALL" throw IllegalArgumentException, and only the six declared
     * names resolve.
     */
    public static Margin fromValue(String v) {
        return valueOf(v);
    }

}
