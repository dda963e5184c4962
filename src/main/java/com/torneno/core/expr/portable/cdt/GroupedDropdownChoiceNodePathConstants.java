/*
 * Names the single nodePath property of a GroupedDropdownChoiceNodePath record and builds its
 * qualified XML name in the shared types namespace.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class GroupedDropdownChoiceNodePathConstants {
	private GroupedDropdownChoiceNodePathConstants() {
	}

	public final static String LOCAL_PART = "GroupedDropdownChoiceNodePath";
	public final static String NODE_PATH = "nodePath";
	public final static QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);
}
