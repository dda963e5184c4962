/*
 * Enumerates record field subtypes as a JAXB enum, with value() and fromValue() converting through
 * the constant names.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * generated enum class for type 'RecordFieldSubtype'
 *
 */
@XmlType(name = "RecordFieldSubtype", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
@Hidden
public enum RecordFieldSubtype implements TalsatraEnum {

    NA,
    XL_TEXT,
    TRANSLATION_STRING;

    public String value() {
        return name();
    }

    /**
     * Throws IllegalArgumentException for any name outside the three constants, for example
     * "TEXT".
     */
    public static RecordFieldSubtype fromValue(String v) {
        return valueOf(v);
    }

}
