/*
 * Holds the string names of the settings of a GroupedDropdownChoiceConfigs record together with
 * its qualified XML name. The names are plain literals, so any lookup by name must match their
 * spelling and case exactly, and renaming one changes the key that every reader and writer uses.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class GroupedDropdownChoiceConfigsConstants {
	private GroupedDropdownChoiceConfigsConstants() {
	}

	public final static String LOCAL_PART = "GroupedDropdownChoiceConfigs";
	public final static String RELATIONSHIP_PATH = "relationshipPath";
	public final static String RELATIONSHIP_TYPES = "relationshipTypes";
	public final static String SEARCH_TERM = "searchTerm";
	public final static String ALLOWED_TYPES = "allowedTypes";
	public final static String SELECTED_LABELS = "selectedLabels";
	public final static String RECORD_TYPE_UUID = "recordTypeUuid";
	public final static String EXCLUDED_RELATIONSHIP_UUIDS = "excludedRelationshipUuids";
	public final static String INCLUDE_TRANSFORMATION_RECORD_TYPES = "includeTransformationRecordTypes";
	public final static String REQUIRE_DATA_STEWARD_ACCESS = "requireDataStewardAccess";
	public final static String EXCLUDE_TYPE_INFO = "excludeTypeInfo";
	public final static String OMIT_QUERY_TIME_CUSTOM_FIELDS = "omitQueryTimeCustomFields";
	public final static String QUERY_INFO_TO_FIELD_RENAME_MAP = "queryInfoToFieldRenameMap";
	public final static String TOP_RECORD_TYPE_UUID = "topRecordTypeUuid";
	/**
	 * HIDE_CIRCULAR_RELATIONSHIPS and the FILTER_CIRCULAR_RELATIONSHIPS key below have different
	 * strings, so they are two separate settings and neither stands in for the other.
	 */
	public final static String HIDE_CIRCULAR_RELATIONSHIPS = "hideCircularRelationships";
	public final static String FILTER_CIRCULAR_RELATIONSHIPS = "filterCircularRelationships";
	public final static String FILTER_RECORD_TYPES_NOT_VISIBLE_IN_DATA_FABRIC = "filterRecordTypesNotVisibleInDataFabric";
	public final static QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);
}
