/*
 * Lists the five sources an agent run can come from. The string form of each constant is its name,
 * and fromValue parses that name back.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum
@XmlType(name = "AgentRunSource", namespace = "http://www.talsatra.com/ae/types/2009")
public enum AgentRunSource implements TalsatraEnum {

    TEST_CASE,
    ADHOC_TEST,
    EVALUATION,
    PRODUCTION,
    OTHER;

    @Override
    public String value() {
        // Returns the declared name, for example "ADHOC_TEST", so fromValue(x.value()) gives back
        // x.
        return name();
    }

    public static AgentRunSource fromValue(String v) {
        // Uses Enum.valueOf, which needs an exact, case-sensitive name and throws on unknown input
        // or null.
        return AgentRunSource.valueOf(v);
    }
}
