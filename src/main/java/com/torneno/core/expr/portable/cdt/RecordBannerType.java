/*
 * Defines a single-constant JAXB enum for the record banner type; PROCESS_METRICS is its only
 * value, and fromValue throws IllegalArgumentException for any other string.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * generated enum class for type 'RecordBannerType'
 *
 */
@XmlType(name = "RecordBannerType", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
@Hidden
public enum RecordBannerType implements TalsatraEnum {

    PROCESS_METRICS;

    public String value() {
        return name();
    }

    public static RecordBannerType fromValue(String v) {
        return valueOf(v);
    }

}
