/*
 * Holds the qualified XML name and the property keys for the Pane type as static strings, with a
 * private constructor that blocks instantiation.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * Constants for Pane component.
 **/
public final class PaneConstants {
    private PaneConstants() {}

    public static final String LOCAL_PART = "Pane";
    /**
     * Shared types namespace paired with the short local part "Pane".
     */
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

    /**
     * The width key's value presumably takes a PaneWidth constant; the key itself is only the
     * string "width".
     */
    public static final String WIDTH = "width";
    public static final String ACCESSIBILITY_TEXT = "accessibilityText";
    public static final String IS_COLLAPSIBLE = "isCollapsible";
    public static final String IS_INITIALLY_COLLAPSED = "isInitiallyCollapsed";
    public static final String SHOW_PANE_DIVIDER = "showPaneDivider";
    public static final String PADDING = "padding";
    /**
     * Same string as NavigationLevelRenderOptionsConstants.BACKGROUND_COLOR, but declared
     * independently.
     */
    public static final String BACKGROUND_COLOR = "backgroundColor";
    public static final String CONTENTS = "contents";
    public static final String ACTIONS = "actions";
}
