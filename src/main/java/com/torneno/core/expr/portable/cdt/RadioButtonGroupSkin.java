/*
 * Defines a single-constant JAXB enum, ICON_SEGMENT, for the radio button group skin; fromValue
 * accepts only that exact name and throws for anything else.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * generated enum class for type 'RadioButtonGroupSkin'
 *
 */
@XmlType(name = "RadioButtonGroupSkin", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
@Hidden
public enum RadioButtonGroupSkin implements TalsatraEnum {

    ICON_SEGMENT;

    public String value() {
        return name();
    }

    public static RadioButtonGroupSkin fromValue(String v) {
        return valueOf(v);
    }

}
