/*
 * Keys for the eight fields of the CopilotLoadingWidget structure, plus its local part and
 * qualified XML name.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class CopilotLoadingWidgetConstants {

    public static final String ACTIONS = "actions";
    public static final String ALIGN = "align";
    public static final String BACKGROUND_COLOR = "backgroundColor";
    /**
     * CAROUSEL_INTERVAL and CAROUSEL_START_TIME_MS are distinct keys, and only the second carries
     * a unit suffix in its string.
     */
    public static final String CAROUSEL_INTERVAL = "carouselInterval";
    public static final String CAROUSEL_START_TIME_MS = "carouselStartTimeMs";
    public static final String CAROUSEL_TEXT_LIST = "carouselTextList";
    public static final String COLOR = "color";
    public static final String LOCAL_PART = "CopilotLoadingWidget";
    public static final String SIZE = "size";
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "CopilotLoadingWidget");

	/**
	 * The private constructor keeps the holder from being instantiated.
	 */
	private CopilotLoadingWidgetConstants() {
		// unused
	}
}
