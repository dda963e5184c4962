package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Options for a grid's spacing.
 */
@Hidden
@XmlType(name = "GridSpacing", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
public enum GridSpacing implements TalsatraEnum {

    /**
     * The standard spacing for a grid.
     */
    STANDARD,

    /**
     * Fits more content into a given area.
     */
    DENSE,

    /**
     * Has more spacing on row edges.
     */
    MORE_ON_ROW_EDGES;

    /**
     * Returns the constant name, so MORE_ON_ROW_EDGES serializes verbatim.
     */
    @Override
    public String value() {
        return this.name();
    }

    /**
     * Exact, case-sensitive lookup. Unknown names throw IllegalArgumentException.
     */
    public static GridSpacing fromValue(String v) {
        return valueOf(v);
    }

}
