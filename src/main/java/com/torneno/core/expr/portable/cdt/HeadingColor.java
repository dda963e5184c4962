package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * The text color of the Heading component.
 */
@Hidden
@XmlType(name = "HeadingColor", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
public enum HeadingColor implements TalsatraEnum {

    /**
     * Renders the heading in the standard color.
     */
    STANDARD,

    /**
     * Renders the heading in the accent color.
     */
    ACCENT,

    /**
     * Renders the heading in the theme's secondary color.
     */
    SECONDARY;

    /**
     * Returns the constant name: STANDARD, ACCENT or SECONDARY.
     */
    @Override
    public String value() {
        return this.name();
    }

    /**
     * A valueOf lookup: case-sensitive, and it throws on unknown names and on null.
     */
    public static HeadingColor fromValue(String v) {
        return valueOf(v);
    }

}
