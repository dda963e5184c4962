/*
 * Two UI types whose XML form and value() are lower camel strings rather than the constant names.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum
@XmlType(name = "DataPaletteUiType", namespace = "http://www.talsatra.com/ae/types/2009")
public enum DataPaletteUiType implements com.torneno.core.expr.portable.cdt.TalsatraEnum {

    @XmlEnumValue("readOnly")
    READONLY("readOnly"),
    @XmlEnumValue("input")
    INPUT("input");
    private final String value;

    DataPaletteUiType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * A linear scan over the stored values, so "readOnly" returns READONLY, while "READONLY" or
     * null matches nothing and throws IllegalArgumentException.
     */
    public static DataPaletteUiType fromValue(String v) {
        for (DataPaletteUiType c: DataPaletteUiType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
