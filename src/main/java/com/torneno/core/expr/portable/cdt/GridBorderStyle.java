package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Options for a grid's border style.
 */
@Hidden
@XmlType(name = "GridBorderStyle", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
public enum GridBorderStyle implements TalsatraEnum {

    /**
     * Horizontal borders between each row.
     */
    STANDARD,

    /**
     * Lighter borders.
     */
    LIGHT,

    /**
     * No borders.
     */
    NONE;

    /**
     * The constant name is the value, so NONE serializes as "NONE".
     */
    @Override
    public String value() {
        return this.name();
    }

    /**
     * Accepts only exact constant names. Anything else throws, including null.
     */
    public static GridBorderStyle fromValue(String v) {
        return valueOf(v);
    }

}
