/*
 * Lists the six statuses an agent run can have. value() gives each constant's name as its string
 * form, and fromValue reverses that by exact name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum
@XmlType(name = "AgentRunStatus", namespace = "http://www.talsatra.com/ae/types/2009")
public enum AgentRunStatus implements TalsatraEnum {

    PROCESSING,
    HUMAN_REVIEW,
    COMPLETED,
    PROCESS_ERROR,
    AGENT_ERROR,
    LONG_RUNNING_PROCESS;

    @Override
    public String value() {
        // Gives the declared name, for example "HUMAN_REVIEW", so a rename changes the value.
        return name();
    }

    public static AgentRunStatus fromValue(String v) {
        // Uses Enum.valueOf: "completed" in lower case throws IllegalArgumentException, and null
        // throws NullPointerException.
        return AgentRunStatus.valueOf(v);
    }
}
