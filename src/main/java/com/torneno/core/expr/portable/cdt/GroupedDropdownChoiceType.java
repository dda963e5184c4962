package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * The type of choice of a GroupedDropdownChoice.
 */
@Hidden
@XmlType(name = "GroupedDropdownChoiceType", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
public enum GroupedDropdownChoiceType implements TalsatraEnum {

    /**
     * This choice will show a parent (non-DATA) choice.
     */
    GROUP,

    /**
     * This choice will show a leaf (DATA) choice.
     */
    DATA,

    /**
     * This choice will have no selection label and no action in the dropdown.
     */
    PLACEHOLDER;

    /**
     * The name is the value, so GROUP, DATA and PLACEHOLDER serialize exactly as written.
     */
    @Override
    public String value() {
        return this.name();
    }

    /**
     * Exact match only. Null throws NullPointerException, and other unknown text throws
     * IllegalArgumentException.
     */
    public static GroupedDropdownChoiceType fromValue(String v) {
        return valueOf(v);
    }

}
