/*
 * Lists the column widths a grid field can take, each carrying the exact string that JAXB writes
 * to XML and that value() returns. The constant names are only numbered, so XML and callers match
 * on that string and never on the name; fromValue searches every constant for it.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlType(name = "GridFieldColumnWidth", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
public enum GridFieldColumnWidth implements TalsatraEnum {
    @XmlEnumValue("AUTO")
    VALUE_1("AUTO"),

    @XmlEnumValue("ICON")
    VALUE_2("ICON"),

    @XmlEnumValue("ICON_PLUS")
    VALUE_3("ICON_PLUS"),

    @XmlEnumValue("NARROW")
    VALUE_4("NARROW"),

    @XmlEnumValue("NARROW_PLUS")
    VALUE_5("NARROW_PLUS"),

    @XmlEnumValue("MEDIUM")
    VALUE_6("MEDIUM"),

    @XmlEnumValue("MEDIUM_PLUS")
    VALUE_7("MEDIUM_PLUS"),

    @XmlEnumValue("WIDE")
    VALUE_8("WIDE"),

    @XmlEnumValue("1X")
    VALUE_9("1X"),

    @XmlEnumValue("2X")
    VALUE_10("2X"),

    @XmlEnumValue("3X")
    VALUE_11("3X"),

    @XmlEnumValue("4X")
    VALUE_12("4X"),

    @XmlEnumValue("5X")
    VALUE_13("5X"),

    @XmlEnumValue("6X")
    VALUE_14("6X"),

    @XmlEnumValue("7X")
    VALUE_15("7X"),

    @XmlEnumValue("8X")
    VALUE_16("8X"),

    @XmlEnumValue("9X")
    VALUE_17("9X"),

    @XmlEnumValue("10X")
    VALUE_18("10X");

    private final String value;

    GridFieldColumnWidth(String v) {
        value = v;
    }

    @Override
    public String value() {
        return value;
    }

    /**
     * Linear scan over values(): fromValue("3X") returns VALUE_11, while fromValue("VALUE_11") or
     * null matches nothing and throws IllegalArgumentException.
     */
    public static GridFieldColumnWidth fromValue(String v) {
        for (GridFieldColumnWidth c: GridFieldColumnWidth.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new java.lang.IllegalArgumentException(v);
    }

}
