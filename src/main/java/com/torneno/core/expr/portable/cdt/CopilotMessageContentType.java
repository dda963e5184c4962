/*
 * Two constants for CopilotMessageContentType, whose XML and string form is the constant name
 * itself.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum
@XmlType(name = "CopilotMessageContentType", namespace = "http://www.talsatra.com/ae/types/2009")
public enum CopilotMessageContentType implements com.torneno.core.expr.portable.cdt.TalsatraEnum {

    TEXT,
    CONTENT;

    public String value() {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException for an unknown name such as "text", and
     * NullPointerException for null.
     */
    public static CopilotMessageContentType fromValue(String v) {
        return valueOf(v);
    }
}
