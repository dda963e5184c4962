/*
 * Three line styles bound to an XML enumeration, with each constant's wire value being its name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlType(name = "LineStyle", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
public enum LineStyle implements TalsatraEnum
{


    SOLID,
    DOT,
    DASH;

    @Override
    public String value() {
        return name();
    }

    /**
     * Exact-name lookup, so "DASH" resolves and "Dash" throws IllegalArgumentException.
     */
    public static LineStyle fromValue(String v) {
        return valueOf(v);
    }

}
