/*
 * Holds the qualified XML name and the property keys for the NavigationNode type as static
 * strings. Only the QName is built from other values, and the private constructor makes the class
 * usable only through its fields.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * Constants for NavigationNode type.
 **/
public final class NavigationNodeConstants {
    private NavigationNodeConstants() {}

    public static final String LOCAL_PART = "NavigationNode";
    /**
     * Shared types namespace combined with "NavigationNode".
     */
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

    public static final String NAME = "name";
    public static final String CHILDREN = "children";
    public static final String IS_GROUP = "isGroup";
    public static final String DESCRIPTION = "description";
    public static final String ICON = "icon";
    /**
     * "id", "uuid" and "objectUuid" are three separate keys, so code must pick the right one
     * rather than treat them as aliases.
     */
    public static final String ID = "id";
    /**
     * Same string as NavigationLayoutConstants.PAGE_WIDTH, but declared independently.
     */
    public static final String PAGE_WIDTH = "pageWidth";
    public static final String DARK_THEME_ENABLED = "darkThemeEnabled";
    public static final String SITE_BRANDING_ENABLED = "siteBrandingEnabled";
    public static final String URL_STUB = "urlStub";
    public static final String OBJECT_TYPE = "objectType";
    public static final String UUID = "uuid";
    public static final String OBJECT_UUID = "objectUuid";
    public static final String OBJECT_INPUTS = "objectInputs";
    /**
     * Boolean-style keys here begin with is, are, or end in Enabled, and their strings keep that
     * wording exactly.
     */
    public static final String ARE_URL_PARAMS_ENCRYPTED = "areUrlParamsEncrypted";
    public static final String AUTO_CONTEXT_UPDATE_ENABLED = "autoContextUpdateEnabled";
    public static final String DFI_SITE_PAGE_CONFIG = "dfiSitePageConfig";
}
