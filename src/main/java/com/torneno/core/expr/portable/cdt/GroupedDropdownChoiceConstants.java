/*
 * Gives the names of the properties of a GroupedDropdownChoice record, such as its label, choice
 * type, index path and children, and the QName that identifies the record type in XML.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class GroupedDropdownChoiceConstants {
	private GroupedDropdownChoiceConstants() {
	}

	public final static String LOCAL_PART = "GroupedDropdownChoice";
	public final static String LABEL = "label";
	/**
	 * HIDDEN is just a property name and has nothing to do with the Hidden annotation on the enums
	 * in this package.
	 */
	public final static String HIDDEN = "hidden";
	public final static String NODE_INDEX = "nodeIndex";
	public final static String INFO_MAP = "infoMap";
	public final static String ICON = "icon";
	public final static String SELECTABLE = "selectable";
	public final static String CHOICE_TYPE = "choiceType";
	public final static String SELECTION_LABEL = "selectionLabel";
	public final static String INDEX_PATH = "indexPath";
	public final static String CHILDREN = "children";
	public final static String GROUP_ID = "groupId";
	public final static QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);
}
