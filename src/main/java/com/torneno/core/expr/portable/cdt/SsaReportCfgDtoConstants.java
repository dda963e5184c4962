/*
 * Holds the SsaReportCfgDto type's field names as string constants and the type's QName, so
 * callers can name fields without literals. It is a static holder with a private constructor.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * This class contains names for QNames and other relevant constant values associated with
 * SsaReportCfgDto cdt.
 */
public final class SsaReportCfgDtoConstants {

    /* String Constants */
    public static final String LOCAL_PART = "SsaReportCfgDto";
    /**
     * Sorted by constant name; each value is the camel-case form of its constant, e.g.
     * RECORD_TYPE_UUID becomes recordTypeUuid.
     */
    public static final String CONFIG_JSON = "configJson";
    public static final String CREATED_BY = "createdBy";
    public static final String CREATED_TS = "createdTs";
    public static final String DESCRIPTION = "description";
    public static final String ID = "id";
    public static final String IS_FAVORITED = "isFavorited";
    public static final String NAME = "name";
    public static final String RECORD_TYPE_UUID = "recordTypeUuid";
    public static final String SELECTED_COMPONENT = "selectedComponent";
    public static final String UPDATED_BY = "updatedBy";
    public static final String UPDATED_TS = "updatedTs";
    public static final String UUID = "uuid";
    /**
     * VERSION_ID and VERSION_UUID name two separate fields, versionId and versionUuid.
     */
    public static final String VERSION_ID = "versionId";
    public static final String VERSION_UUID = "versionUuid";

    /**
     * Pairs the namespace URI with LOCAL_PART.
     */
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);
    
    private SsaReportCfgDtoConstants() {
        // constants class
    }
}
