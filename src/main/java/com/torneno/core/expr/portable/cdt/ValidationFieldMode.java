/*
 * Enumerates field modes with a single constant, RECORD_FIELD, so fromValue accepts only that
 * exact string and any other input throws IllegalArgumentException.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum
@XmlType(name = "ValidationFieldMode", namespace="http://www.talsatra.com/ae/types/2009")
public enum ValidationFieldMode
    implements TalsatraEnum
{

    RECORD_FIELD;

    @Override
    public String value() {
        return name();
    }

    public static ValidationFieldMode fromValue(String v) {
        return valueOf(v);
    }

}
