/*
 * Lists the two kinds of run-step field. value() returns each constant's name, and fromValue maps
 * that name back.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum
@XmlType(name = "AgentRunStepFieldType", namespace = "http://www.talsatra.com/ae/types/2009")
public enum AgentRunStepFieldType implements TalsatraEnum {

    INPUT,
    OUTPUT;

    @Override
    public String value() {
        // Returns "INPUT" or "OUTPUT", the declared name.
        return name();
    }

    public static AgentRunStepFieldType fromValue(String v) {
        // Uses Enum.valueOf, so only the exact names match; anything else throws
        // IllegalArgumentException, and null throws NullPointerException.
        return AgentRunStepFieldType.valueOf(v);
    }
}
