/*
 * Holds the SsaDashboardCfgDto type's field names as string constants, together with its QName. It
 * is a stateless holder that can't be instantiated.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * This class contains names for QNames and other relevant constant values associated with
 * SsaDashboardCfgDto cdt.
 */
public final class SsaDashboardCfgDtoConstants {

    /* String Constants */
    public static final String LOCAL_PART = "SsaDashboardCfgDto";
    /**
     * Sorted by constant name; each value is the camel-case form of its constant, e.g.
     * RELATED_REPORT_IDS becomes relatedReportIds.
     */
    public static final String CONFIG_JSON = "configJson";
    public static final String CREATED_BY = "createdBy";
    public static final String CREATED_TS = "createdTs";
    public static final String DASHBOARD_ITEM_DECORATORS = "dashboardItemDecorators";
    public static final String DESCRIPTION = "description";
    public static final String ID = "id";
    public static final String IS_FAVORITED = "isFavorited";
    public static final String NAME = "name";
    public static final String RELATED_REPORT_IDS = "relatedReportIds";
    public static final String UPDATED_BY = "updatedBy";
    public static final String UPDATED_TS = "updatedTs";
    public static final String UUID = "uuid";
    /**
     * VERSION_UUID names a separate field, versionUuid, distinct from uuid.
     */
    public static final String VERSION_UUID = "versionUuid";

    /**
     * Combines the namespace URI with LOCAL_PART.
     */
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);
    
    private SsaDashboardCfgDtoConstants() {
        // constants class
    }
}
