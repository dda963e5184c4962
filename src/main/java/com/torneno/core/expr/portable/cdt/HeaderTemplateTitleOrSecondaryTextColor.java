package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * The color used for the header title or secondary text color.
 */
@Hidden
@XmlType(name = "HeaderTemplateTitleOrSecondaryTextColor", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
public enum HeaderTemplateTitleOrSecondaryTextColor implements TalsatraEnum {

    /**
     * Renders the title or secondary text in the standard color.
     */
    STANDARD,

    /**
     * Renders the title or secondary text in the accent color.
     */
    ACCENT,

    /**
     * Renders the title or secondary text in the theme's secondary color.
     */
    SECONDARY;

    /**
     * Same three names as HeadingColor but a separate enum, so a constant of one is never a
     * constant of the other.
     */
    @Override
    public String value() {
        return this.name();
    }

    /**
     * Unknown, wrongly cased or null names throw.
     */
    public static HeaderTemplateTitleOrSecondaryTextColor fromValue(String v) {
        return valueOf(v);
    }

}
