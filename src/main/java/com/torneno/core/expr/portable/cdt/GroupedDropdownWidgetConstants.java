/*
 * Lists the property names of a GroupedDropdownWidget record and its qualified XML name. Apart
 * from INLINE_LABEL, every name here also appears with the same string in
 * GroupedDropdownFieldConstants, which adds label, help-text and margin properties on top.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class GroupedDropdownWidgetConstants {
	private GroupedDropdownWidgetConstants() {
	}

	public final static String LOCAL_PART = "GroupedDropdownWidget";
	public final static String CHOICE_CONFIGS = "choiceConfigs";
	public final static String DISABLED = "disabled";
	public final static String ACTIONS = "actions";
	public final static String INLINE_LABEL = "inlineLabel";
	public final static String CHOICES = "choices";
	public final static String IMMUTABLE_CHOICES = "immutableChoices";
	public final static String CHOICES_ENDPOINT_URL = "choicesEndpointUrl";
	public final static String SEARCH_ENDPOINT_URL = "searchEndpointUrl";
	/**
	 * Same searchCache string as in GroupedDropdownChoiceProviderConstants and
	 * GroupedDropdownFieldConstants, so all three records use one name for their search cache.
	 */
	public final static String SEARCH_CACHE = "searchCache";
	public final static String SELECTED_CHOICES_STRING = "selectedChoicesString";
	public final static String SHOULD_LAZY_LOAD_CHOICES = "shouldLazyLoadChoices";
	public final static String IS_SEARCHABLE = "isSearchable";
	public final static String IS_SINGLE_SELECT = "isSingleSelect";
	public final static String PLACEHOLDER = "placeholder";
	public final static String SHOW_CLEAR_ALL_ICON = "showClearAllIcon";
	public final static String REQUIRED = "required";
	public final static String SAVE_INTO = "saveInto";
	public final static String VALIDATIONS = "validations";
	public final static String VALUE = "value";
	public final static String WIDTH = "width";
	public final static QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);
}
