/*
 * Holds the qualified XML name and the long list of property keys for the
 * NonSerializableEndUserReportingConfigOptions type. The keys fall into groups: function-valued
 * entries ending in Fn, text labels ending in Text or Title, filter settings, and product-metric
 * logging functions. Only the QName is computed, and the private constructor makes the class a
 * pure constant holder.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * Constants for NonSerializableEndUserReportingConfigOptions type.
 **/
public final class NonSerializableEndUserReportingConfigOptionsConstants {
    /**
     * Prevents instantiation, since only the static fields are meant for use.
     */
    private NonSerializableEndUserReportingConfigOptionsConstants() {}

    public static final String LOCAL_PART = "NonSerializableEndUserReportingConfigOptions";
    /**
     * The qualified name joins the shared types namespace with the full type name in LOCAL_PART.
     */
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

    /**
     * The string is the camelCase form of its constant name, a pattern that holds for every key in
     * this class.
     */
    public static final String RELATED_ANALYST_CUSTOM_FIELDS = "relatedAnalystCustomFields";
    /**
     * Keys ending in Fn sit alongside plain keys with no separate marker, so only the suffix tells
     * them apart.
     */
    public static final String ADDITIONAL_FIELD_PROPERTY_COMPONENT_FN = "additionalFieldPropertyComponentFn";
    public static final String ADDITIONAL_COLUMN_TEXT_FN = "additionalColumnTextFn";
    public static final String ADDITIONAL_FILTERS_FN = "additionalFiltersFn";
    public static final String ADDITIONAL_FILTERS_AS_TEXT_FN = "additionalFiltersAsTextFn";
    public static final String ADDITIONAL_VALIDATION_ITEMS_FN = "additionalValidationItemsFn";
    // Bulk map attributes
    public static final String ADDITIONAL_BULK_MAP_ATTRIBUTES_COMPONENT_HEADER_LABEL = "additionalBulkMapAttributesComponentHeaderLabel";
    /**
     * The longest key here. It is spelled out in full, so any shortened form will not match.
     */
    public static final String ADDITIONAL_BULK_MAP_ATTRIBUTES_COMPONENT_GRID_LAYOUT_COLUMN_CONFIG = "additionalBulkMapAttributesComponentGridLayoutColumnConfig";
    /**
     * "recommendedFilters" and "recommendedFiltersAsTextFn" are different keys, one without the Fn
     * suffix and one with it.
     */
    public static final String RECOMMENDED_FILTERS = "recommendedFilters";
    public static final String ADDITIONAL_CUSTOM_FIELD_PROPERTY_TEXT_OPTIONS = "additionalCustomFieldPropertyTextOptions";
    public static final String RECOMMENDED_FILTERS_AS_TEXT_FN = "recommendedFiltersAsTextFn";
    public static final String FILTERED_DATA_WARNING_FN = "filteredDataWarningFn";
    public static final String FIELD_ALERTS_BANNER_FN = "fieldAlertsBannerFn";
    public static final String RECOMMENDED_FILTERS_BANNER_FN = "recommendedFiltersBannerFn";
    public static final String UNIQUE_COUNT_WARNING_BANNER_FN = "uniqueCountWarningBannerFn";
    public static final String DELETED_FIELD_WARNING_BANNER_FN = "deletedFieldWarningBannerFn";
    public static final String DUPLICATE_FIELD_VALIDATION_FN = "duplicateFieldValidationFn";
    /**
     * addFilterText and addFiltersText differ by one letter, the singular and plural forms, so
     * they are easy to swap by mistake.
     */
    public static final String ADD_FILTER_TEXT = "addFilterText";
    public static final String ADD_FILTERS_TEXT = "addFiltersText";
    public static final String UPDATE_FILTERS_TEXT = "updateFiltersText";
    public static final String EMPTY_FILTERS_TEXT = "emptyFiltersText";
    /**
     * Last of the text-label keys; the metric logging keys follow in their own group.
     */
    public static final String DUPLICATE_FIELD_TITLE = "duplicateFieldTitle";

    // Product metrics logging functions
    public static final String LOG_PRODUCT_METRIC_FOR_RECORD_EVENT_CONFIGURATION_FILTER_FN = "logProductMetricForRecordEventConfigurationFilterFn";
    /**
     * Each of these logging keys starts with logProductMetric and ends in Fn, and together with
     * the one above they form a group of five.
     */
    public static final String LOG_PRODUCT_METRIC_WHEN_FIELD_PROPERTIES_OPENED_FN = "logProductMetricWhenFieldPropertiesOpenedFn";
    public static final String LOG_PRODUCT_METRIC_WHEN_FIELD_DESC_CHANGED_FN = "logProductMetricWhenFieldDescChangedFn";
    public static final String LOG_PRODUCT_METRIC_WHEN_FIELD_NAME_CHANGED_FN = "logProductMetricWhenFieldNameChangedFn";
    public static final String LOG_PRODUCT_METRIC_WHEN_MAP_ATTRIBUTES_OPENED_FN = "logProductMetricWhenMapAttributesOpenedFn";
}
