/*
 * Lists eight height settings as a JAXB enum whose XML text is each constant's name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum
@XmlType(name = "StyledTextEditorWidgetHeight", namespace = "http://www.talsatra.com/ae/types/2009")
public enum StyledTextEditorWidgetHeight implements TalsatraEnum {

    /**
     * ordinal() rises in declaration order, from EXTRA_SHORT at 0 to EXTRA_TALL at 7, so inserting
     * or reordering constants changes ordinal() and compareTo results.
     */
    EXTRA_SHORT,
    SHORT,
    SHORT_PLUS,
    MEDIUM,
    MEDIUM_PLUS,
    TALL,
    TALL_PLUS,
    EXTRA_TALL;

    public String value() {
        return name();
    }

    /**
     * Uses Enum.valueOf: an unknown string throws IllegalArgumentException.
     */
    public static StyledTextEditorWidgetHeight fromValue(String v) {
        return valueOf(v);
    }

}
