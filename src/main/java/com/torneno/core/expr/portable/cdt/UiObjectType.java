/*
 * Enumerates six UI object types, bound by constant name; declaration order sets each ordinal, so
 * inserting a constant shifts the ordinals of those after it.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum
@XmlType(name = "UiObjectType", namespace="http://www.talsatra.com/ae/types/2009")
public enum UiObjectType
    implements TalsatraEnum
{

    INTERFACE,
    REPORT,
    RECORD_LIST,
    ACTION,
    SSA_DASHBOARD,
    SSA_REPORT;

    @Override
    public String value() {
        return name();
    }

    public static UiObjectType fromValue(String v) {
        return valueOf(v);
    }

}
