/*
 * Six constants for DatasetCustomFieldTemplateType, written to XML and returned by value() as the
 * constant name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum
@XmlType(name = "DatasetCustomFieldTemplateType", namespace = "http://www.talsatra.com/ae/types/2009")
public enum DatasetCustomFieldTemplateType implements com.torneno.core.expr.portable.cdt.TalsatraEnum {

    NA,
    AGGREGATION,
    DATE_DIFF,
    DEFAULT_VALUE,
    GROUP_BY_RANGE,
    FIND_AND_REPLACE;

    public String value() {
        return name();
    }

    /**
     * Case-sensitive valueOf, so "DATE_DIFF" gives DATE_DIFF while "dateDiff" throws
     * IllegalArgumentException and null throws NullPointerException.
     */
    public static DatasetCustomFieldTemplateType fromValue(String v) {
        return valueOf(v);
    }
}
