/*
 * Names the LineChart2 XML type and the string keys of its twenty-five fields, so code can read or
 * set each chart field through one shared constant rather than a repeated literal. The class only
 * carries constants, and its private constructor prevents instantiation.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class LineChart2Constants {

    /**
     * The local part here is the same text as LOCAL_PART, so a rename must touch both or they
     * would name different types.
     */
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "LineChart2");
    public static final String LOCAL_PART = "LineChart2";

    /**
     * Each key is its constant's name turned from upper snake case into camel case, for example
     * SHOW_DATA_LABELS becomes showDataLabels and Y_AXIS_MIN becomes yAxisMin. New keys should
     * follow the same rule.
     */
    public static final String LABEL = "label";
    public static final String SERIES = "series";
    public static final String CATEGORIES = "categories";
    public static final String HEIGHT = "height";
    public static final String COLOR_SCHEME = "colorScheme";
    public static final String Y_AXIS_MIN = "yAxisMin";
    public static final String Y_AXIS_MAX = "yAxisMax";
    public static final String SHOW_LEGEND = "showLegend";
    public static final String SHOW_DATA_LABELS = "showDataLabels";
    public static final String ALLOW_IMAGE_DOWNLOAD = "allowImageDownload";
    public static final String X_AXIS_TITLE = "xAxisTitle";
    public static final String Y_AXIS_TITLE = "yAxisTitle";
    public static final String CONNECT_NULLS = "connectNulls";
    public static final String POINT_MARKERS = "pointMarkers";
    public static final String ACTIONS = "actions";
    public static final String TIME_SERIES = "timeSeries";
    public static final String X_AXIS_STYLE = "xAxisStyle";
    public static final String REFERENCE_LINES = "referenceLines";
    public static final String ZOOMABLE = "zoomable";
    public static final String ALLOW_DECIMAL_AXIS_LABELS = "allowDecimalAxisLabels";
    public static final String Y_AXIS_STYLE = "yAxisStyle";
    public static final String SHOULD_ADJUST_REFERENCE_LINE_LABELS = "shouldAdjustReferenceLineLabels";
    public static final String SHOW_TOOLTIPS = "showTooltips";
    public static final String DISABLE_HOVER = "disableHover";
    public static final String ACCESSIBILITY_TEXT = "accessibilityText";

    private LineChart2Constants() {
    }
}
