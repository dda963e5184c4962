/*
 * Holds the qualified XML name and the property keys for the NavigationLayout type as static
 * string constants. Nothing is computed except the QName, and the private constructor keeps the
 * class from being instantiated.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * Constants for NavigationLayout component.
 **/
public final class NavigationLayoutConstants {
    private NavigationLayoutConstants() {}

    public static final String LOCAL_PART = "NavigationLayout";
    /**
     * Builds the layout's QName from the package-wide types namespace and LOCAL_PART.
     */
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

    /**
     * The keys are plain strings with no link to a value type, so a misspelled key compiles but
     * matches nothing.
     */
    public static final String CONTEXT_WIDGET = "contextWidget";
    public static final String BODY = "body";
    public static final String IS_TASK_NOTIFICATION = "isTaskNotification";
    public static final String USER_PROFILE_LAYOUT = "userProfileLayout";
    public static final String DISPLAY_NAME = "displayName";
    public static final String LOGO_LINK = "logoLink";
    public static final String BODY_BACKGROUND_COLOR = "bodyBackgroundColor";
    public static final String PRIMARY_NAV_SKIN_NAME = "primaryNavSkinName";
    /**
     * The string "pageWidth" is also defined in NavigationNodeConstants; the two constants are
     * independent.
     */
    public static final String PAGE_WIDTH = "pageWidth";
    public static final String SHOW_NAVIGATION = "showNavigation";
    public static final String COLLAPSE_MODE = "collapseMode";
    public static final String HEADER_COMPONENTS = "headerComponents";
    /**
     * Distinct from primaryNavSkinName above; the two keys differ only in their suffix, so take
     * care not to swap them.
     */
    public static final String PRIMARY_NAV_LAYOUT_TYPE = "primaryNavLayoutType";
    public static final String ACTIONS = "actions";
    public static final String TABS = "tabs";
}
