/*
 * Holds the SelfServiceAnalyticsDashboardItem type's field names as string constants, together
 * with the QName that identifies that type. The class has only static constants and a private
 * constructor, so it is never instantiated and keeps no state.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * This class contains names for QNames and other relevant constant values associated with
 * SelfServiceAnalyticsDashboardItem cdt.
 */
public final class SelfServiceAnalyticsDashboardItemConstants {

    /* String Constants */
    public static final String LOCAL_PART = "SelfServiceAnalyticsDashboardItem";
    /**
     * The field names are sorted by constant name, and each value is the camel-case form of its
     * constant, e.g. SHOW_ANALYTIC_NAME becomes showAnalyticName.
     */
    public static final String ANALYTIC_NAME = "analyticName";
    public static final String ANALYTIC_UUID = "analyticUuid";
    public static final String DASHBOARD_ITEM_TYPE = "dashboardItemType";
    public static final String HEIGHT = "height";
    public static final String ICON = "icon";
    public static final String ITEM_ID = "itemId";
    public static final String SHOW_ANALYTIC_NAME = "showAnalyticName";
    public static final String WIDTH = "width";

    /**
     * Built once when the class loads from the namespace URI and LOCAL_PART, so renaming
     * LOCAL_PART also changes the type's qualified name.
     */
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);
    
    private SelfServiceAnalyticsDashboardItemConstants() {
        // constants class
    }
}
