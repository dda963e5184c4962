/*
 * Names the two entries, key and value, of a GroupedDropdownChoiceCacheEntry record, and its
 * qualified XML name in the shared types namespace.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class GroupedDropdownChoiceCacheEntryConstants {
	private GroupedDropdownChoiceCacheEntryConstants() {
	}

	public final static String LOCAL_PART = "GroupedDropdownChoiceCacheEntry";
	public final static String KEY = "key";
	public final static String VALUE = "value";
	public final static QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);
}
