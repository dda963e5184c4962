/*
 * Lists the pane widths as an XML-bound enum serialized by name. AUTO is first, so its ordinal is
 * 0 and compareTo follows the declaration order.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "PaneWidth", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
@Hidden
public enum PaneWidth implements TalsatraEnum {

    /**
     * The declaration order sets ordinal() and compareTo, so moving entries changes comparisons
     * even though names and serialized text stay the same.
     */
    AUTO,
    EXTRA_NARROW,
    NARROW,
    NARROW_PLUS,
    MEDIUM,
    MEDIUM_PLUS,
    WIDE,
    WIDE_PLUS,
    DESIGNER_NAVIGATION,
    NAVIGATION,
    DESIGNER_DETAILS,
    DETAILS,
    NAV_DESIGNER;

    public String value() {
        return name();
    }

    /**
     * Case-sensitive lookup: "NARROW_PLUS" resolves, "narrow plus" throws
     * IllegalArgumentException.
     */
    public static PaneWidth fromValue(String v) {
        return valueOf(v);
    }

}
