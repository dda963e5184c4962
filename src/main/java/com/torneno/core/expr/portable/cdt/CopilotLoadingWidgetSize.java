/*
 * Two constants for CopilotLoadingWidgetSize, written to XML and returned by value() as the
 * constant name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum
@XmlType(name = "CopilotLoadingWidgetSize", namespace = "http://www.talsatra.com/ae/types/2009")
public enum CopilotLoadingWidgetSize implements com.torneno.core.expr.portable.cdt.TalsatraEnum {

    SMALL,
    STANDARD;

    public String value() {
        return name();
    }

    /**
     * Exact, case-sensitive match via valueOf, so "SMALL" gives SMALL while "small" throws
     * IllegalArgumentException.
     */
    public static CopilotLoadingWidgetSize fromValue(String v) {
        return valueOf(v);
    }
}
