/*
 * Three model provider choices as an XML enumeration, and each round-trips through its constant
 * name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlType(name = "ModelProvider", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
public enum ModelProvider implements TalsatraEnum
{


    ANTHROPIC,
    OPEN_AI,
    BEDROCK;

    @Override
    public String value() {
        return name();
    }

    /**
     * An unknown provider name throws IllegalArgumentException rather than returning null.
     */
    public static ModelProvider fromValue(String v) {
        return valueOf(v);
    }

}
