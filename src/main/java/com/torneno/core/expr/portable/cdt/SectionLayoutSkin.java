/*
 * Enumerates section layout skins as a JAXB enum; value() returns each constant's name and
 * fromValue() turns that name back into the constant.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * generated enum class for type 'SectionLayoutSkin'
 *
 */
@XmlType(name = "SectionLayoutSkin", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
@Hidden
public enum SectionLayoutSkin implements TalsatraEnum {

    ID_COLLAPSIBLE_NESTED_DVEC,
    ID_COMPONENT_PALETTE,
    VQD_FIELD,
    EUR_PANE,
    EUR_PANE_DARK;

    public String value() {
        return name();
    }

    /**
     * Names must match exactly, including underscores: "EUR_PANE_DARK" and "EUR_PANE" resolve to
     * different constants.
     */
    public static SectionLayoutSkin fromValue(String v) {
        return valueOf(v);
    }

}
