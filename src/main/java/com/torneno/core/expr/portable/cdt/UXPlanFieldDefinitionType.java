/*
 * Enumerates the kinds of UX plan field definition; JAXB binds each constant by its own name, and
 * value() and fromValue() convert to and from that same name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum
@XmlType(name = "UXPlanFieldDefinitionType", namespace="http://www.talsatra.com/ae/types/2009")
public enum UXPlanFieldDefinitionType
    implements TalsatraEnum
{

    TEXT,
    LONG_TEXT,
    LIST_OF_TEXT,
    NUMBER,
    BOOLEAN,
    ICON,
    NESTED,
    DATE,
    DATE_TIME,
    COLOR,
    ENTITY,
    ENTITY_PROP,
    ENTITY_ACTION,
    OPTIONS,
    OPTION;

    @Override
    public String value() {
        return name();
    }

    public static UXPlanFieldDefinitionType fromValue(String v) {
        // valueOf is case-sensitive: an unknown string throws IllegalArgumentException and a null
        // argument throws NullPointerException.
        return valueOf(v);
    }

}
