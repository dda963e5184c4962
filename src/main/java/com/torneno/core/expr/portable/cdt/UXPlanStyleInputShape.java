/*
 * Enumerates the two input shapes, bound by constant name; unlike UXPlanStyleButtonShape there is
 * no ROUNDED, so fromValue("ROUNDED") throws IllegalArgumentException here.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum
@XmlType(name = "UXPlanStyleInputShape", namespace="http://www.talsatra.com/ae/types/2009")
public enum UXPlanStyleInputShape
    implements TalsatraEnum
{

    SQUARED,
    SEMI_ROUNDED;

    @Override
    public String value() {
        return name();
    }

    public static UXPlanStyleInputShape fromValue(String v) {
        return valueOf(v);
    }

}
