/*
 * Enumerates nine value modes, ranging from text, number, boolean and date kinds to record field,
 * expression and constant, each serialized by its exact constant name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum
@XmlType(name = "ValidationValueMode", namespace="http://www.talsatra.com/ae/types/2009")
public enum ValidationValueMode
    implements TalsatraEnum
{

    TEXT,
    NUMBER,
    BOOLEAN,
    DATE,
    DATE_PRESET,
    DATE_AND_TIME,
    RECORD_FIELD,
    EXPRESSION,
    CONSTANT;

    @Override
    public String value() {
        return name();
    }

    public static ValidationValueMode fromValue(String v) {
        return valueOf(v);
    }

}
