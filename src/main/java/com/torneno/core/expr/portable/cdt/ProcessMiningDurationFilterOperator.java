/*
 * Lists four comparison operators, strict and inclusive greater-than and less-than, as an XML enum
 * whose string is the constant name; value() and fromValue() convert in each direction.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ProcessMiningDurationFilterOperator", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
@Hidden
public enum ProcessMiningDurationFilterOperator implements TalsatraEnum {

    GREATER_THAN,
    LESS_THAN,
    GREATER_THAN_OR_EQUAL_TO,
    LESS_THAN_OR_EQUAL_TO,
    ;

    @Override
    public java.lang.String value() {
        return name();
    }

    public static ProcessMiningDurationFilterOperator fromValue(java.lang.String v) {
        return valueOf(v);
    }

}
