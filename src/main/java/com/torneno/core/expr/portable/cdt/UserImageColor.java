/*
 * Enumerates the two user image colors, SECONDARY and ACCENT, serialized by name; fromValue is
 * case-sensitive, so "accent" throws IllegalArgumentException.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum
@XmlType(name = "UserImageColor", namespace="http://www.talsatra.com/ae/types/2009")
public enum UserImageColor
    implements TalsatraEnum
{

    SECONDARY,
    ACCENT;

    @Override
    public String value() {
        return name();
    }

    public static UserImageColor fromValue(String v) {
        return valueOf(v);
    }

}
