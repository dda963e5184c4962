/*
 * Defines only the qualified XML name for the PhqReport type, with no property keys.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * Constants for PhqReport type.
 **/
public final class PhqReportConstants {
    private PhqReportConstants() {}

    public static final String LOCAL_PART = "PhqReport";
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

}
