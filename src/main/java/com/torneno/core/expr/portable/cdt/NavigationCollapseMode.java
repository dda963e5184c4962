/*
 * Lists the two navigation collapse modes as an XML-bound enum that round-trips through the
 * constant names.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "NavigationCollapseMode", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
@Hidden
public enum NavigationCollapseMode implements TalsatraEnum {

    ALWAYS_COLLAPSED,
    NEVER_COLLAPSED;

    public String value() {
        return name();
    }

    /**
     * Exact-name lookup: "ALWAYS_COLLAPSED" resolves, while "always_collapsed" throws
     * IllegalArgumentException.
     */
    public static NavigationCollapseMode fromValue(String v) {
        return valueOf(v);
    }

}
