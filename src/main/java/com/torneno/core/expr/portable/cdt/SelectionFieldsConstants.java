package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * This class contains names for QNames and other relevant constant values associated with
 * SelectionFields cdt.
 */
public final class SelectionFieldsConstants {

    /* String Constants */
    public static final String LOCAL_PART = "SelectionFields";
    /**
     * ALL_FIELDS_FROM_RECORD_TYPE and the two INCLUDE_ constants name separate fields. Each value
     * must match the cdt field name exactly, including case.
     */
    public static final String ALL_FIELDS_FROM_RECORD_TYPE = "allFieldsFromRecordType";
    public static final String INCLUDE_EXTRA_LONG_TEXT_FIELDS = "includeExtraLongTextFields";
    public static final String INCLUDE_REAL_TIME_CUSTOM_FIELDS = "includeRealTimeCustomFields";
    public static final String SELECT_FIELDS = "selectFields";

    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);
    
    private SelectionFieldsConstants() {
        // constants class
    }
}
