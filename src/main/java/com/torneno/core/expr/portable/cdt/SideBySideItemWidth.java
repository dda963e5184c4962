/*
 * Maps each width option to the exact text used in XML. Texts such as 1X start with a digit and
 * can't be Java identifiers, so the constants are named VALUE_1 to VALUE_13 and carry their text
 * in a field. JAXB reads the @XmlEnumValue annotations, value() returns the stored text, and
 * fromValue() does the reverse lookup over the same field.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * This enum provides possible values for SideBySideItemWidth cdt:
 * 
 *  * <enumeration value="AUTO"/>
 *  * <enumeration value="MINIMIZE"/>
 *  * <enumeration value="FEED_IMAGE"/>
 *  * <enumeration value="1X"/>
 *  * <enumeration value="2X"/>
 *  * <enumeration value="3X"/>
 *  * <enumeration value="4X"/>
 *  * <enumeration value="5X"/>
 *  * <enumeration value="6X"/>
 *  * <enumeration value="7X"/>
 *  * <enumeration value="8X"/>
 *  * <enumeration value="9X"/>
 *  * <enumeration value="10X"/>
 * 
 */
@Hidden
@XmlEnum
@XmlType(name = "SideBySideItemWidth", namespace = "http://www.talsatra.com/ae/types/2009")
public enum SideBySideItemWidth implements TalsatraEnum {

    /**
     * Each annotation string must equal the constructor argument on the next line, because JAXB
     * uses the annotation while value() and fromValue() use the field.
     */
    @XmlEnumValue("AUTO")
    VALUE_1("AUTO"),
    @XmlEnumValue("MINIMIZE")
    VALUE_2("MINIMIZE"),
    @XmlEnumValue("FEED_IMAGE")
    VALUE_3("FEED_IMAGE"),
    @XmlEnumValue("1X")
    VALUE_4("1X"),
    @XmlEnumValue("2X")
    VALUE_5("2X"),
    @XmlEnumValue("3X")
    VALUE_6("3X"),
    @XmlEnumValue("4X")
    VALUE_7("4X"),
    @XmlEnumValue("5X")
    VALUE_8("5X"),
    @XmlEnumValue("6X")
    VALUE_9("6X"),
    @XmlEnumValue("7X")
    VALUE_10("7X"),
    @XmlEnumValue("8X")
    VALUE_11("8X"),
    @XmlEnumValue("9X")
    VALUE_12("9X"),
    @XmlEnumValue("10X")
    VALUE_13("10X");

    /**
     * The XML text for this constant, set once by the constructor and never changed.
     */
    private final String value;

    SideBySideItemWidth(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Does a linear, case-sensitive scan of values() using equals. For example, fromValue("2X")
     * passes AUTO, MINIMIZE, FEED_IMAGE and 1X, then returns VALUE_5.
     */
    public static SideBySideItemWidth fromValue(String v) {
        for (SideBySideItemWidth c : SideBySideItemWidth.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Reached for any text that matches nothing, including null, since c.value.equals(null) is
        // false. A constant name such as "VALUE_5" also lands here.
        throw new IllegalArgumentException(v);
    }

}
