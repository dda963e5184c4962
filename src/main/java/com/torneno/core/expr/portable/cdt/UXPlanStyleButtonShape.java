/*
 * Enumerates three button shapes, bound by constant name; value() returns that name and
 * fromValue() reverses it, throwing IllegalArgumentException for any other string.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum
@XmlType(name = "UXPlanStyleButtonShape", namespace="http://www.talsatra.com/ae/types/2009")
public enum UXPlanStyleButtonShape
    implements TalsatraEnum
{

    SQUARED,
    SEMI_ROUNDED,
    ROUNDED;

    @Override
    public String value() {
        return name();
    }

    public static UXPlanStyleButtonShape fromValue(String v) {
        return valueOf(v);
    }

}
