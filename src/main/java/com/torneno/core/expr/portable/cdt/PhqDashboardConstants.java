/*
 * Defines only the qualified XML name for the PhqDashboard type, with no property keys.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * Constants for PhqDashboard type.
 **/
public final class PhqDashboardConstants {
    private PhqDashboardConstants() {}

    public static final String LOCAL_PART = "PhqDashboard";
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

}
