/*
 * Lists the custom KPI display types ABSOLUTE and PERCENTAGE as an XML enum; value() returns the
 * constant name and fromValue() parses it back.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ProcessMiningCustomKpiDisplayType", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
@Hidden
public enum ProcessMiningCustomKpiDisplayType implements TalsatraEnum {

    ABSOLUTE,
    PERCENTAGE,
    ;

    @Override
    public java.lang.String value() {
        return name();
    }

    public static ProcessMiningCustomKpiDisplayType fromValue(java.lang.String v) {
        // Unknown or differently cased names throw IllegalArgumentException.
        return valueOf(v);
    }

}
