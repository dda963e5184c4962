/*
 * Lists four variable types, system or user-configured, each as input or output. value() gives the
 * constant's name, and fromValue maps it back.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum
@XmlType(name = "AgentVariableType", namespace = "http://www.talsatra.com/ae/types/2009")
public enum AgentVariableType implements TalsatraEnum {

    SYSTEM_INPUT,
    SYSTEM_OUTPUT,
    USER_CONFIGURED_INPUT,
    USER_CONFIGURED_OUTPUT;

    @Override
    public String value() {
        // Returns the declared name, for example "USER_CONFIGURED_INPUT".
        return name();
    }

    public static AgentVariableType fromValue(String v) {
        // Uses Enum.valueOf: the name must match exactly, otherwise it throws
        // IllegalArgumentException, and null throws NullPointerException.
        return AgentVariableType.valueOf(v);
    }
}
