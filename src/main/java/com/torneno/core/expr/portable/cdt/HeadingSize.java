/*
 * Six heading sizes bound to an XML enumeration type, where each constant is written and read as
 * its own name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlType(name = "HeadingSize", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
public enum HeadingSize implements TalsatraEnum
{


    LARGE_PLUS,
    LARGE,
    MEDIUM_PLUS,
    MEDIUM,
    SMALL,
    EXTRA_SMALL;

    @Override
    public String value() {
        return name();
    }

    /**
     * Lookup is by exact, case-sensitive constant name, and an unknown name throws
     * IllegalArgumentException.
     */
    public static HeadingSize fromValue(String v) {
        return valueOf(v);
    }

}
