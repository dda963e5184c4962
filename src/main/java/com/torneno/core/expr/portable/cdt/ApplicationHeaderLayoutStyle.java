/*
 * Lists the three layout styles for an application header. value() gives each constant's name, and
 * fromValue maps that name back to the constant.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum
@XmlType(name = "ApplicationHeaderLayoutStyle", namespace = "http://www.talsatra.com/ae/types/2009")
public enum ApplicationHeaderLayoutStyle implements TalsatraEnum {

    STANDARD,
    VERTICAL,
    COMPACT_HORIZONTAL;

    @Override
    public String value() {
        // Returns the declared name, for example "COMPACT_HORIZONTAL", so renaming a constant
        // changes its string form.
        return name();
    }

    public static ApplicationHeaderLayoutStyle fromValue(String v) {
        // Uses Enum.valueOf: "vertical" in lower case throws IllegalArgumentException, and null
        // throws NullPointerException.
        return ApplicationHeaderLayoutStyle.valueOf(v);
    }
}
