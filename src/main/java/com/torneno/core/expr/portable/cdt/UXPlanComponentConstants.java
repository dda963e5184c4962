package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * This class contains names for QNames and other relevant constant values associated with
 * UXPlanComponent cdt.
 */
public final class UXPlanComponentConstants {

    /* String Constants */
    public static final String LOCAL_PART = "UXPlanComponent";
    public static final String ACTIVE = "active";
    public static final String ID = "id";
    /**
     * VALUES and ACTIVE are field names of this cdt. Keep the strings exactly as the type defines
     * them, case included.
     */
    public static final String VALUES = "values";

    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);
    
    private UXPlanComponentConstants() {
        // constants class
    }
}
