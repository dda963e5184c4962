/*
 * Enumerates warning states for process-mining content as a JAXB enum, including an explicit NONE
 * constant, with name-based conversion in both directions.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * generated enum class for type 'ProcessMiningWarnOption'
 *
 */
@XmlType(name = "ProcessMiningWarnOption", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
@Hidden
public enum ProcessMiningWarnOption implements TalsatraEnum {

    NONE,
    STALE,
    INVALIDATED,
    KPI_EDITED,
    IS_LEGACY;

    public String value() {
        return name();
    }

    /**
     * Relies on valueOf: "STALE" resolves, while "stale" throws IllegalArgumentException.
     */
    public static ProcessMiningWarnOption fromValue(String v) {
        return valueOf(v);
    }

}
