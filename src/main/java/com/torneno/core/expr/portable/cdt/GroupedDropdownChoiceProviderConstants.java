/*
 * Names the three properties of a GroupedDropdownChoiceProvider record, namely its grouped
 * choices, search cache and query-info path map, and its qualified XML name in the shared
 * namespace.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class GroupedDropdownChoiceProviderConstants {
	private GroupedDropdownChoiceProviderConstants() {
	}

	public final static String LOCAL_PART = "GroupedDropdownChoiceProvider";
	public final static String GROUPED_FIELD_CHOICES = "groupedFieldChoices";
	public final static String SEARCH_CACHE = "searchCache";
	public final static String QUERY_INFO_TO_PATH_MAP = "queryInfoToPathMap";
	public final static QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);
}
