/*
 * Enumerates table row styles as a JAXB enum, including an explicit NONE constant, with name-based
 * conversion in both directions.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * generated enum class for type 'RowStyle'
 *
 */
@XmlType(name = "RowStyle", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
@Hidden
public enum RowStyle implements TalsatraEnum {

    ZEBRA,
    DECISION_ELSE_ROW,
    SEMI_ROUNDED_ZEBRA,
    NONE;

    public String value() {
        return name();
    }

    /**
     * valueOf rejects null with NullPointerException, so a caller wanting NONE as a default must
     * handle null itself.
     */
    public static RowStyle fromValue(String v) {
        return valueOf(v);
    }

}
