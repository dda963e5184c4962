/*
 * Lists the width choices a form can request, from full page down to extra narrow, and maps each
 * one to and from its constant name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * The requested width of the form.
 */
@Hidden
@XmlType(name = "FormLayoutWidth", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
public enum FormLayoutWidth implements TalsatraEnum {

    /**
     * Full page width.
     */
    FULL,

    WIDE,

    MEDIUM,

    NARROW,

    EXTRA_NARROW;

    @Override
    public String value() {
        return this.name();
    }

    /**
     * Enum.valueOf needs an exact, case-sensitive name, so "wide" fails; an unknown name throws
     * IllegalArgumentException and null throws NullPointerException.
     */
    public static FormLayoutWidth fromValue(String v) {
        return valueOf(v);
    }

}
