/*
 * Lists process-mining semantic roles as a JAXB enum; value() and fromValue() convert between a
 * constant and its exact name string.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * generated enum class for type 'ProcessMiningSemanticType'
 *
 */
@XmlType(name = "ProcessMiningSemanticType", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
@Hidden
public enum ProcessMiningSemanticType implements TalsatraEnum {

    CASE_ID,
    ACTION,
    START,
    COMPLETE,
    CATEGORIAL_ATTRIBUTE,
    NUMERIC_ATTRIBUTE,
    DESCRIPTIVE_ATTRIBUTE,
    EVENT_USER,
    AUTOMATION_TYPE;

    public String value() {
        return name();
    }

    /**
     * Delegates to valueOf, so matching is exact and case-sensitive: "ACTION" resolves, while
     * "action" throws IllegalArgumentException.
     */
    public static ProcessMiningSemanticType fromValue(String v) {
        return valueOf(v);
    }

}
