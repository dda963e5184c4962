/*
 * Lists the thirteen kinds of agent tool. Each constant's name serves as its string value, and
 * fromValue parses that name back.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum
@XmlType(name = "AgentToolType", namespace = "http://www.talsatra.com/ae/types/2009")
public enum AgentToolType implements TalsatraEnum {

    INSTRUCTION_SET,
    DOCUMENT,
    TOOL,
    GROUP,
    AGENT,
    RECORD,
    RULE,
    PROCESS,
    RECORD_ACTION,
    INTEGRATION_ACTION,
    INTEGRATION_CONTEXT,
    DOCUMENT_FOLDER,
    SYSTEM_TOOL;

    @Override
    public String value() {
        // Returns the declared name, for example "RECORD_ACTION", so fromValue(x.value()) gives
        // back x.
        return name();
    }

    public static AgentToolType fromValue(String v) {
        // Uses Enum.valueOf, so an unknown or differently cased name throws
        // IllegalArgumentException, and null throws NullPointerException.
        return AgentToolType.valueOf(v);
    }
}
