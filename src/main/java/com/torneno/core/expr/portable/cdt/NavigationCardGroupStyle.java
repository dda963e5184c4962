/*
 * Lists the three card-group styles as an XML-bound enum whose serialized text is exactly each
 * constant's name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "NavigationCardGroupStyle", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
@Hidden
public enum NavigationCardGroupStyle implements TalsatraEnum {

    DEFAULT,
    DARK_BLUE,
    ACCENT;

    public String value() {
        return name();
    }

    /**
     * Throws IllegalArgumentException for unknown or wrongly cased text, and NullPointerException
     * for null.
     */
    public static NavigationCardGroupStyle fromValue(String v) {
        return valueOf(v);
    }

}
