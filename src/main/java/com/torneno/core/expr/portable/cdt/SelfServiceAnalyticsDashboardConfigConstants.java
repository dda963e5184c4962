package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * This class contains names for QNames and other relevant constant values associated with
 * SelfServiceAnalyticsDashboardConfig cdt.
 */
public final class SelfServiceAnalyticsDashboardConfigConstants {

    /* String Constants */
    public static final String LOCAL_PART = "SelfServiceAnalyticsDashboardConfig";
    public static final String ROWS = "rows";

    /**
     * QNAME joins the namespace shared by the other types here with LOCAL_PART, so LOCAL_PART must
     * equal the cdt type name.
     */
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);
    
    private SelfServiceAnalyticsDashboardConfigConstants() {
        // constants class
    }
}
