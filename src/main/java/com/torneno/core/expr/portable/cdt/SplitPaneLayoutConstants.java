/*
 * Defines the SplitPaneLayout type's field names as string constants and the QName for that type,
 * so callers can refer to fields without writing literals. The class is a static holder with a
 * private constructor.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * This class contains names for QNames and other relevant constant values associated with
 * SplitPaneLayout cdt.
 */
public final class SplitPaneLayoutConstants {

    /* String Constants */
    public static final String LOCAL_PART = "SplitPaneLayout";
    /**
     * Sorted by constant name, so SECONDARY_PANE_BACKGROUND_COLOR comes before
     * SECOND_PANE_CONTENTS because 'A' sorts before '_'.
     */
    public static final String ACTIONS = "actions";
    public static final String COLLAPSIBLE = "collapsible";
    public static final String FIRST_PANE_CONTENTS = "firstPaneContents";
    public static final String HAS_NO_SEPARATOR = "hasNoSeparator";
    public static final String HAS_SUBTLE_SEPARATOR = "hasSubtleSeparator";
    public static final String IS_INITIALLY_COLLAPSED = "isInitiallyCollapsed";
    public static final String LOCAL_STORAGE_ID = "localStorageId";
    public static final String METRICS_KEY = "metricsKey";
    public static final String ORIENTATION = "orientation";
    public static final String PRIMARY_PANE = "primaryPane";
    /**
     * The constant's A11Y is spelled A11y in the string, so this value isn't a plain camel-casing
     * of the constant name; copy the literal rather than derive it.
     */
    public static final String PRIMARY_PANE_A11Y_TITLE = "primaryPaneA11yTitle";
    public static final String PRIMARY_PANE_BACKGROUND_COLOR = "primaryPaneBackgroundColor";
    public static final String PRIMARY_PANE_HAS_AUTO_SIZE = "primaryPaneHasAutoSize";
    public static final String PRIMARY_PANE_INITIAL_SIZE = "primaryPaneInitialSize";
    public static final String PRIMARY_PANE_MAX_SIZE = "primaryPaneMaxSize";
    public static final String PRIMARY_PANE_MIN_SIZE = "primaryPaneMinSize";
    public static final String RESIZABLE = "resizable";
    public static final String SECONDARY_PANE_BACKGROUND_COLOR = "secondaryPaneBackgroundColor";
    /**
     * The field is secondPaneContents, not secondaryPaneContents, unlike the
     * secondaryPaneBackgroundColor field above it.
     */
    public static final String SECOND_PANE_CONTENTS = "secondPaneContents";

    /**
     * Pairs the namespace URI with LOCAL_PART and is created once at class load.
     */
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);
    
    private SplitPaneLayoutConstants() {
        // constants class
    }
}
