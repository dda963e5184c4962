/*
 * Keys for the twelve fields of the DateTimeField structure, plus its local part and qualified XML
 * name.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class DateTimeFieldConstants {

    public static final String ACCESSIBILITY_TEXT = "accessibilityText";
    public static final String ACTIONS = "actions";
    public static final String DISABLED = "disabled";
    public static final String INSTRUCTIONS = "instructions";
    public static final String LABEL = "label";
    public static final String LOCAL_PART = "DateTimeField";
    public static final String MARGIN_ABOVE = "marginAbove";
    public static final String MARGIN_BELOW = "marginBelow";
    /**
     * READ_ONLY holds "readOnly", the same text as DataPaletteUiType.READONLY's value, but here it
     * is a field key and there it is an enum string.
     */
    public static final String READ_ONLY = "readOnly";
    public static final String REQUIRED = "required";
    public static final String SAVE_INTO = "saveInto";
    public static final String VALIDATIONS = "validations";
    /**
     * VALUE is the field key "value", not the value() method of the enums in this package.
     */
    public static final String VALUE = "value";
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "DateTimeField");

	private DateTimeFieldConstants() {
		// unused
	}
}
