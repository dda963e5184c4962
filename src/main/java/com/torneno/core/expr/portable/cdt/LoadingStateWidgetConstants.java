/*
 * Names the LoadingStateWidget XML type and the string keys of its eight fields.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class LoadingStateWidgetConstants {

    /**
     * Built from the shared type namespace and the same text held in LOCAL_PART, so the two must
     * change together.
     */
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "LoadingStateWidget");
    public static final String LOCAL_PART = "LoadingStateWidget";

    public static final String ACTIONS = "actions";
    public static final String BORDER_RADIUS = "borderRadius";
    public static final String ANIMATION_TYPE = "animationType";
    public static final String HEIGHT = "height";
    public static final String MAX_WIDTH = "maxWidth";
    public static final String PERCENTAGE_WIDTH = "percentageWidth";
    public static final String VALIDATIONS = "validations";
    /**
     * Each key is its constant's name in camel case, as with PERCENTAGE_WIDTH becoming
     * percentageWidth.
     */
    public static final String WIDTH = "width";

    private LoadingStateWidgetConstants() {
    }
}
