/*
 * Holds the qualified XML name and the key strings for the NavigationLevelRenderOptions type. The
 * class is a constant holder only, and its private constructor blocks instantiation.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * Constants for NavigationLevelRenderOptions type.
 **/
public final class NavigationLevelRenderOptionsConstants {
    private NavigationLevelRenderOptionsConstants() {}

    public static final String LOCAL_PART = "NavigationLevelRenderOptions";
    /**
     * Qualified name built from the shared types namespace and this type's local part.
     */
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

    /**
     * The string "backgroundColor" is also the key used in PaneConstants, but the two constants
     * are defined separately.
     */
    public static final String BACKGROUND_COLOR = "backgroundColor";
    public static final String SELECTED_TAB_BACKGROUND_COLOR = "selectedTabBackgroundColor";
    public static final String LOGO_UUID = "logoUuid";
    public static final String LOGO_ALT_TEXT = "logoAltText";
    public static final String NAV_BAR_STYLE = "navBarStyle";
    public static final String LAYOUT_TYPE = "layoutType";
    /**
     * Like every key here, this string is the camelCase form of its constant's name.
     */
    public static final String PAGE_NAME_CASE = "pageNameCase";
    public static final String SHOW_DISPLAY_NAME = "showDisplayName";
}
