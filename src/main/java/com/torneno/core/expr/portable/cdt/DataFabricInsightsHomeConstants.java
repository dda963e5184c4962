/*
 * Keys and qualified XML name for the DataFabricInsightsHome structure, whose only field key is
 * uuid.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class DataFabricInsightsHomeConstants {

    public static final String LOCAL_PART = "DataFabricInsightsHome";
    public static final String UUID = "uuid";
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "DataFabricInsightsHome");

	private DataFabricInsightsHomeConstants() {
		// unused
	}
}
