/*
 * Lists the ten step types an agent run can record. Each constant's string form is its own name,
 * and fromValue reverses that mapping.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum
@XmlType(name = "AgentRunStepType", namespace = "http://www.talsatra.com/ae/types/2009")
public enum AgentRunStepType implements TalsatraEnum {

    RUN_STARTED,
    RUN_COMPLETED,
    RUN_ERRORED,
    AGENT_REVIEWED,
    DOCUMENT_QUERIED,
    FULL_DOCUMENT_READ,
    RULE_TOOL_EXECUTED,
    RECORD_TOOL_EXECUTED,
    PROCESS_MODEL_TOOL_EXECUTED,
    OUTPUTS_WRITTEN;

    @Override
    public String value() {
        // Returns the declared name, for example "RULE_TOOL_EXECUTED", so renaming a constant
        // changes its string form.
        return name();
    }

    public static AgentRunStepType fromValue(String v) {
        // Uses Enum.valueOf: the name must match exactly and case-sensitively, otherwise it throws
        // IllegalArgumentException, and null throws NullPointerException.
        return AgentRunStepType.valueOf(v);
    }
}
