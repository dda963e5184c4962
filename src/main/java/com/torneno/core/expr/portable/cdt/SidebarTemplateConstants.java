/*
 * Provides the SidebarTemplate type's field names as string constants, plus a QName built from the
 * namespace URI and LOCAL_PART. It has only static members and a private constructor.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * This class contains names for QNames and other relevant constant values associated with
 * SidebarTemplate cdt.
 */
public final class SidebarTemplateConstants {

    /* String Constants */
    public static final String LOCAL_PART = "SidebarTemplate";
    /**
     * Sorted by constant name; each value is its constant in camel case, e.g. SECONDARY_TEXT_COLOR
     * becomes secondaryTextColor.
     */
    public static final String ACTIONS = "actions";
    public static final String ADDITIONAL_CONTENTS = "additionalContents";
    public static final String BACKGROUND_COLOR = "backgroundColor";
    public static final String IMAGE = "image";
    public static final String IMAGE_SIZE = "imageSize";
    public static final String PADDING = "padding";
    public static final String SECONDARY_TEXT = "secondaryText";
    public static final String SECONDARY_TEXT_COLOR = "secondaryTextColor";
    public static final String TITLE = "title";
    public static final String TITLE_COLOR = "titleColor";
    public static final String WIDTH = "width";

    /**
     * QName equality compares both the namespace URI and the local part, so both must match for
     * this name to be recognised.
     */
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);
    
    private SidebarTemplateConstants() {
        // constants class
    }
}
