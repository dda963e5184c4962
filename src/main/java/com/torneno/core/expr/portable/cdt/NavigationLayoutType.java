/*
 * Lists the two navigation layout types as an XML-bound enum serialized by constant name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "NavigationLayoutType", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
@Hidden
public enum NavigationLayoutType implements TalsatraEnum {

    TOPBAR,
    SIDEBAR;

    public String value() {
        return name();
    }

    /**
     * Exact, case-sensitive lookup; null input throws NullPointerException.
     */
    public static NavigationLayoutType fromValue(String v) {
        return valueOf(v);
    }

}
