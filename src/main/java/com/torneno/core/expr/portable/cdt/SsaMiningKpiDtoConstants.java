/*
 * Supplies the SsaMiningKpiDto type's field names as string constants, plus the QName for that
 * type. The class has no state and a private constructor.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * This class contains names for QNames and other relevant constant values associated with
 * SsaMiningKpiDto cdt.
 */
public final class SsaMiningKpiDtoConstants {

    /* String Constants */
    public static final String LOCAL_PART = "SsaMiningKpiDto";
    /**
     * Sorted by constant name; each value is the camel-case form of its constant, e.g.
     * SHOW_THRESHOLD becomes showThreshold.
     */
    public static final String CONFIG_JSON = "configJson";
    public static final String CREATED_BY = "createdBy";
    public static final String CREATED_TS = "createdTs";
    public static final String DESCRIPTION = "description";
    public static final String ID = "id";
    /**
     * MINING_KPI and MINING_SCOPE are distinct fields, miningKpi and miningScope.
     */
    public static final String MINING_KPI = "miningKpi";
    public static final String MINING_SCOPE = "miningScope";
    public static final String NAME = "name";
    public static final String SHOW_THRESHOLD = "showThreshold";
    public static final String TIME_PERIOD = "timePeriod";
    public static final String UPDATED_BY = "updatedBy";
    public static final String UPDATED_TS = "updatedTs";
    public static final String UUID = "uuid";

    /**
     * Built from the namespace URI and LOCAL_PART.
     */
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);
    
    private SsaMiningKpiDtoConstants() {
        // constants class
    }
}
