/*
 * Gathers the property names of a GridWidget record as string constants, covering paging labels
 * and indices, selection, row and column configuration, drag-and-drop ordering and layout options,
 * plus the record's qualified XML name. Each key is spelled once here for every reader and writer.
 * Because these are compile-time constants, other classes copy the strings in when they are
 * compiled, so changing one here only reaches them after they are recompiled.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class GridWidgetConstants {
	/**
	 * Private and empty so that no instance can be made; the class only holds constants.
	 */
	private GridWidgetConstants() {
	}

	public final static String LOCAL_PART = "GridWidget";
	public final static String TOTAL_COUNT = "totalCount";
	public final static String PAGING_ACCESSIBILITY_TEXT = "pagingAccessibilityText";
	public final static String PAGING_TEXT = "pagingText";
	public final static String COLUMN_CONFIGS = "columnConfigs";
	public final static String FIRST_PAGE_LABEL = "firstPageLabel";
	public final static String LAST_PAGE_LABEL = "lastPageLabel";
	public final static String NEXT_PAGE_LABEL = "nextPageLabel";
	public final static String PREV_PAGE_LABEL = "prevPageLabel";
	public final static String ROW_HEADER = "rowHeader";
	public final static String SELECTION_STYLE = "selectionStyle";
	public final static String START_INDEX = "startIndex";
	public final static String END_INDEX = "endIndex";
	public final static String SELECTABLE = "selectable";
	public final static String VALUE = "value";
	public final static String SELECTION_DISABLED = "selectionDisabled";
	public final static String SAVE_INTO = "saveInto";
	public final static String HEIGHT = "height";
	public final static String BORDER_STYLE = "borderStyle";
	public final static String ROW_CONFIGS = "rowConfigs";
	public final static String SPACING = "spacing";
	public final static String ROW_STYLE = "rowStyle";
	public final static String VALIDATIONS = "validations";
	public final static String ADD_ROW_LINK = "addRowLink";
	public final static String DISABLED_ROW_INDICES = "disabledRowIndices";
	public final static String IS_ROW_DRAG_AND_DROP_ENABLED = "isRowDragAndDropEnabled";
	public final static String DRAG_AND_DROP_METRIC_KEY = "dragAndDropMetricKey";
	public final static String ROW_ORDER_TOOL_TIP = "rowOrderToolTip";
	public final static String EMPTY_GRID_MESSAGE = "emptyGridMessage";
	public final static String CONTENTS = "contents";
	public final static String COLUMN_HEADERS = "columnHeaders";
	public final static String IDENTIFIERS = "identifiers";
	public final static String ALLOW_SCROLLING = "allowScrolling";
	public final static String ACTIONS = "actions";
	/**
	 * LOCAL_PART is a compile-time constant, so this QName always has GridWidget as its local
	 * part, in the same namespace the enums in this package declare.
	 */
	public final static QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);
}
