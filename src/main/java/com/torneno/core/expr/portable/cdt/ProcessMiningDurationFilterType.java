/*
 * Lists the duration filter targets CASE, ACTIVITY and SEQUENCE as an XML enum with the constant
 * name as its string form.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ProcessMiningDurationFilterType", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
@Hidden
public enum ProcessMiningDurationFilterType implements TalsatraEnum {

    CASE,
    ACTIVITY,
    SEQUENCE,
    ;

    @Override
    public java.lang.String value() {
        return name();
    }

    public static ProcessMiningDurationFilterType fromValue(java.lang.String v) {
        // Matching is exact: "case" throws IllegalArgumentException.
        return valueOf(v);
    }

}
