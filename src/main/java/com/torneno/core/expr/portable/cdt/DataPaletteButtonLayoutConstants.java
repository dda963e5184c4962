/*
 * Keys for the actions and buttons fields of the DataPaletteButtonLayout structure, plus its local
 * part and qualified XML name.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class DataPaletteButtonLayoutConstants {

    public static final String ACTIONS = "actions";
    public static final String BUTTONS = "buttons";
    public static final String LOCAL_PART = "DataPaletteButtonLayout";
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "DataPaletteButtonLayout");

	private DataPaletteButtonLayoutConstants() {
		// unused
	}
}
