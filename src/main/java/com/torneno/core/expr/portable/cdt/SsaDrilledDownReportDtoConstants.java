package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * This class contains names for QNames and other relevant constant values associated with
 * SsaDrilledDownReportDto cdt.
 */
public final class SsaDrilledDownReportDtoConstants {

    /* String Constants */
    public static final String LOCAL_PART = "SsaDrilledDownReportDto";
    public static final String DESCRIPTION = "description";
    public static final String ID = "id";
    public static final String NAME = "name";
    /**
     * RECORD_TYPE_UUID is a separate field from UUID. Both strings must stay exactly as the cdt
     * spells them, case included.
     */
    public static final String RECORD_TYPE_UUID = "recordTypeUuid";
    public static final String UUID = "uuid";

    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);
    
    private SsaDrilledDownReportDtoConstants() {
        // constants class
    }
}
