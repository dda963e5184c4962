package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * The width of the sidebar.
 */
@Hidden
@XmlType(name = "HeaderTemplateSideBarWidthSize", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
public enum HeaderTemplateSideBarWidthSize implements TalsatraEnum {

    /**
     * Allocates the space equivalent of a narrow plus column in the row layout
     * for the sidebar.
     */
    NARROW_PLUS,

    /**
     * Allocates the space equivalent of a medium column in the row layout for
     * the sidebar.
     */
    MEDIUM,

    /**
     * Allocates the space equivalent of a medium plus column in the row layout
     * for the sidebar.
     */
    MEDIUM_PLUS;

    /**
     * These names match the "NARROW_PLUS", "MEDIUM" and "MEDIUM_PLUS" strings of
     * GridFieldColumnWidth, but the two enums are separate types.
     */
    @Override
    public String value() {
        return this.name();
    }

    /**
     * Exact name lookup, so "WIDE" or "NARROW" throw.
     */
    public static HeaderTemplateSideBarWidthSize fromValue(String v) {
        return valueOf(v);
    }

}
