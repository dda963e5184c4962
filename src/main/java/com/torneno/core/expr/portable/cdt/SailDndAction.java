/*
 * Enumerates six action kinds, including three reorder variants, as a JAXB enum serialized by
 * constant name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * generated enum class for type 'SailDndAction'
 *
 */
@XmlType(name = "SailDndAction", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
@Hidden
public enum SailDndAction implements TalsatraEnum {

    COPY,
    MOVE,
    REMOVE,
    REORDER,
    REORDER_WITH_MOVE,
    REORDER_WITH_ADD;

    public String value() {
        return name();
    }

    /**
     * "REORDER" and "REORDER_WITH_MOVE" are separate names, and valueOf never matches by prefix.
     */
    public static SailDndAction fromValue(String v) {
        return valueOf(v);
    }

}
