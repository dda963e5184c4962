/*
 * Lists the five ways an agent run can be invoked. Each constant's string value is its own name,
 * and fromValue maps that string back to the constant.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum
@XmlType(name = "AgentRunInvocationMethod", namespace = "http://www.talsatra.com/ae/types/2009")
public enum AgentRunInvocationMethod implements TalsatraEnum {

    PROCESS_MODEL,
    AGENT,
    USER,
    CHAT,
    OTHER;

    @Override
    public String value() {
        // Returns the constant's declared name, for example "PROCESS_MODEL", so renaming a
        // constant changes its string value.
        return name();
    }

    public static AgentRunInvocationMethod fromValue(String v) {
        // Relies on Enum.valueOf, so the match is exact and case-sensitive; an unknown string
        // throws IllegalArgumentException, and null throws NullPointerException.
        return AgentRunInvocationMethod.valueOf(v);
    }
}
