/*
 * Enumerates three purposes a record field can serve in the product, as a JAXB enum whose XML
 * value is each constant's name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * generated enum class for type 'RecordFieldPurposeInProduct'
 *
 */
@XmlType(name = "RecordFieldPurposeInProduct", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
@Hidden
public enum RecordFieldPurposeInProduct implements TalsatraEnum {

    DURATION,
    MAX_TIMESTAMP,
    MIN_TIMESTAMP;

    public String value() {
        return name();
    }

    /**
     * Performs an exact-name lookup through valueOf: "MAX_TIMESTAMP" resolves, while
     * "maxTimestamp" throws IllegalArgumentException.
     */
    public static RecordFieldPurposeInProduct fromValue(String v) {
        return valueOf(v);
    }

}
