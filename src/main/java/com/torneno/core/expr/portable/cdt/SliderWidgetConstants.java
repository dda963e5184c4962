package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * This class contains names for QNames and other relevant constant values associated with
 * SliderWidget cdt.
 */
public final class SliderWidgetConstants {

    /* String Constants */
    public static final String LOCAL_PART = "SliderWidget";
    public static final String ACTIONS = "actions";
    public static final String DISABLED = "disabled";
    /**
     * SAVE_INTO and VALUE are field names. As with every constant here, the string must match the
     * cdt field name exactly, including case.
     */
    public static final String SAVE_INTO = "saveInto";
    public static final String SLIDER_VALUES = "sliderValues";
    public static final String VALUE = "value";

    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);
    
    private SliderWidgetConstants() {
        // constants class
    }
}
