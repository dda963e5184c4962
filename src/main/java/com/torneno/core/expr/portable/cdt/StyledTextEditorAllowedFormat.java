/*
 * Enumerates the eleven text formatting options as a JAXB enum whose XML text is the constant name
 * itself.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum
@XmlType(name = "StyledTextEditorAllowedFormat", namespace = "http://www.talsatra.com/ae/types/2009")
public enum StyledTextEditorAllowedFormat implements TalsatraEnum {

    BOLD,
    ITALIC,
    UNDERLINE,
    STRIKETHROUGH,
    LINK,
    TEXT_ALIGNMENT,
    NUMBERED_LIST,
    BULLETED_LIST,
    TABLE,
    SUBSCRIPT,
    SUPERSCRIPT;

    public String value() {
        return name();
    }

    /**
     * Matches names exactly, so fromValue("TABLE") returns TABLE while "Table" throws
     * IllegalArgumentException.
     */
    public static StyledTextEditorAllowedFormat fromValue(String v) {
        return valueOf(v);
    }

}
