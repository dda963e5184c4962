/*
 * Lists the four header skins as an XML-bound enum whose value() and XML text are the constant
 * names.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "NavigationHeaderSkin", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
@Hidden
public enum NavigationHeaderSkin implements TalsatraEnum {

    MERCURY,
    HELIUM,
    OXYGEN,
    SIDEBAR;

    public String value() {
        return name();
    }

    /**
     * SIDEBAR here is a different constant from NavigationLayoutType.SIDEBAR, so the same text
     * resolves separately in each enum.
     */
    public static NavigationHeaderSkin fromValue(String v) {
        return valueOf(v);
    }

}
