/*
 * Lists the two custom KPI count options, OCCURRENCE and CASE, as an XML enum whose string form is
 * the constant name, converted in each direction by value() and fromValue().
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ProcessMiningCustomKpiCountOption", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
@Hidden
public enum ProcessMiningCustomKpiCountOption implements TalsatraEnum {

    OCCURRENCE,
    CASE,
    ;

    @Override
    public java.lang.String value() {
        return name();
    }

    public static ProcessMiningCustomKpiCountOption fromValue(java.lang.String v) {
        return valueOf(v);
    }

}
