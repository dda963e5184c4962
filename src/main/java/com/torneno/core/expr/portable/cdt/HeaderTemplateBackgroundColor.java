package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * The color used for the header background color.
 */
@Hidden
@XmlType(name = "HeaderTemplateBackgroundColor", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
public enum HeaderTemplateBackgroundColor implements TalsatraEnum {

    /**
     * Sets the header background to white.
     */
    WHITE,

    /**
     * Sets the header background to the accent color.
     */
    ACCENT,

    /**
     * Sets the header background to the charcoal scheme color.
     */
    CHARCOAL_SCHEME,

    /**
     * Sets the header background to the navy scheme color.
     */
    NAVY_SCHEME,

    /**
     * Sets the header background to the plum scheme color.
     */
    PLUM_SCHEME;

    /**
     * The value is the constant name, so CHARCOAL_SCHEME serializes unchanged. Renaming a color
     * makes fromValue reject its old name.
     */
    @Override
    public String value() {
        return this.name();
    }

    /**
     * Unknown or null names throw rather than falling back to any color.
     */
    public static HeaderTemplateBackgroundColor fromValue(String v) {
        return valueOf(v);
    }

}
