/*
 * Names the properties of a HeaderContentFooterLayout record, covering its header, content and
 * footer slots, their styling, border and dividers, and its qualified XML name.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class HeaderContentFooterLayoutConstants {
	private HeaderContentFooterLayoutConstants() {
	}

	public final static String LOCAL_PART = "HeaderContentFooterLayout";
	public final static String HEADER = "header";
	/**
	 * The Java name splits the acronym into H_C_L, but the stored key is isConvertedHCL; any
	 * lookup by hand must use that string as written.
	 */
	public final static String IS_CONVERTED_H_C_L = "isConvertedHCL";
	public final static String CONTENT = "content";
	public final static String FOOTER = "footer";
	public final static String CONTENT_STYLE = "contentStyle";
	public final static String SHAPE = "shape";
	public final static String WIDTH = "width";
	public final static String SHOW_BORDER = "showBorder";
	public final static String HIDE_FOOTER_DIVIDER = "hideFooterDivider";
	public final static String HIDE_HEADER_DIVIDER = "hideHeaderDivider";
	public final static String ACTIONS = "actions";
	public final static QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);
}
