/*
 * Lists the six pane background options as an XML-bound enum whose XML and value() text is the
 * constant name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "PaneBackgroundColor", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
@Hidden
public enum PaneBackgroundColor implements TalsatraEnum {

    WHITE,
    GRAY,
    TRANSPARENT,
    /**
     * The scheme entries end in _SCHEME, and the stored text keeps that suffix, so "CHARCOAL"
     * alone does not resolve.
     */
    CHARCOAL_SCHEME,
    NAVY_SCHEME,
    PLUM_SCHEME;

    public String value() {
        return name();
    }

    public static PaneBackgroundColor fromValue(String v) {
        return valueOf(v);
    }

}
