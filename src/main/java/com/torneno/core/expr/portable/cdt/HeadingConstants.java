/*
 * Names the properties of a Heading record, namely its text, size, alignment, weight, tag,
 * wrapping, margins, color, link and actions, and the QName for the record type.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class HeadingConstants {
	private HeadingConstants() {
	}

	public final static String LOCAL_PART = "Heading";
	public final static String TEXT = "text";
	public final static String SIZE = "size";
	public final static String ALIGN = "align";
	public final static String FONT_WEIGHT = "fontWeight";
	public final static String HEADING_TAG = "headingTag";
	public final static String PREVENT_WRAPPING = "preventWrapping";
	public final static String MARGIN_ABOVE = "marginAbove";
	public final static String MARGIN_BELOW = "marginBelow";
	public final static String COLOR = "color";
	public final static String LINK = "link";
	public final static String ACTIONS = "actions";
	public final static QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);
}
