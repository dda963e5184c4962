/*
 * Lists the property names of a GroupedDropdownField record, covering its label, help and layout
 * settings as well as its choice, search and selection settings, along with the record's qualified
 * XML name. Most of these strings also appear, spelled the same, in
 * GroupedDropdownWidgetConstants; the two classes are separate, so a key renamed in one must be
 * renamed in the other to keep them equal.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class GroupedDropdownFieldConstants {
	private GroupedDropdownFieldConstants() {
	}

	public final static String LOCAL_PART = "GroupedDropdownField";
	/**
	 * LABEL, ACCESSIBILITY_TEXT, INSTRUCTIONS, LABEL_POSITION, both help-tooltip keys and the two
	 * margin keys exist only here; the widget constants have INLINE_LABEL instead.
	 */
	public final static String LABEL = "label";
	public final static String CHOICE_CONFIGS = "choiceConfigs";
	public final static String DISABLED = "disabled";
	public final static String ACTIONS = "actions";
	public final static String ACCESSIBILITY_TEXT = "accessibilityText";
	public final static String INSTRUCTIONS = "instructions";
	public final static String LABEL_POSITION = "labelPosition";
	public final static String HELP_TOOLTIP = "helpTooltip";
	public final static String HELP_TOOLTIP_POSITION = "helpTooltipPosition";
	public final static String CHOICES = "choices";
	public final static String IMMUTABLE_CHOICES = "immutableChoices";
	public final static String CHOICES_ENDPOINT_URL = "choicesEndpointUrl";
	public final static String SEARCH_ENDPOINT_URL = "searchEndpointUrl";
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
	public final static String MARGIN_ABOVE = "marginAbove";
	public final static String MARGIN_BELOW = "marginBelow";
	public final static QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);
}
