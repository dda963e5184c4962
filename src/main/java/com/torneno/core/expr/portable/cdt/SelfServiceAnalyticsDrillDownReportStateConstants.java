package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * This class contains names for QNames and other relevant constant values associated with
 * SelfServiceAnalyticsDrillDownReportState cdt.
 */
public final class SelfServiceAnalyticsDrillDownReportStateConstants {

    /* String Constants */
    public static final String LOCAL_PART = "SelfServiceAnalyticsDrillDownReportState";
    /**
     * REPORT here is a field-name string, distinct from the REPORT enum constants in this package.
     * The two are not interchangeable.
     */
    public static final String PARENT_FILTERS = "parentFilters";
    public static final String REPORT = "report";

    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);
    
    private SelfServiceAnalyticsDrillDownReportStateConstants() {
        // constants class
    }
}
