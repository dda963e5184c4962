package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * This class contains names for QNames and other relevant constant values associated with
 * SiteDataFabricInsightsLink cdt.
 */
public final class SiteDataFabricInsightsLinkConstants {

    /* String Constants */
    public static final String LOCAL_PART = "SiteDataFabricInsightsLink";
    public static final String ACTIONS = "actions";
    public static final String LABEL = "label";
    /**
     * PAGE_URL_STUB and URL_STUB are separate fields. The compiler cannot catch a swap between
     * them, because both are plain strings.
     */
    public static final String PAGE_URL_STUB = "pageUrlStub";
    public static final String PATH = "path";
    public static final String URL_STUB = "urlStub";

    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);
    
    private SiteDataFabricInsightsLinkConstants() {
        // constants class
    }
}
