package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * The weight of the Heading text.
 */
@Hidden
@XmlType(name = "HeadingFontWeight", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
public enum HeadingFontWeight implements TalsatraEnum {

    /**
     * Light weight text.
     */
    LIGHT,

    /**
     * Normal weight text.
     */
    REGULAR,

    /**
     * Semi-bold weight text.
     */
    SEMI_BOLD,

    /**
     * Bold weight text.
     */
    BOLD;

    /**
     * The name is the value, so SEMI_BOLD serializes with its underscore.
     */
    @Override
    public String value() {
        return this.name();
    }

    /**
     * Exact lookup, so "SemiBold" or "semi_bold" throw IllegalArgumentException.
     */
    public static HeadingFontWeight fromValue(String v) {
        return valueOf(v);
    }

}
