/*
 * Enumerates KPI property keys covering display text, trend charts, thresholds and alerts, process
 * diagram settings, calculation and aggregation builders, and KPI wizard steps, as an XML enum
 * whose string form is each constant's name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ProcessMiningKpiProperty", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
@Hidden
public enum ProcessMiningKpiProperty implements TalsatraEnum {

    /**
     * Reordering constants does not affect value() or fromValue(), which go by name; renaming one
     * changes its serialized string, so text written under the old name no longer parses.
     */
    ALT_TEXT,
    CARD_ICON,
    AGGREGATION_REQUEST_BUILDER,
    TREND_CHART_LABEL_FORMATTER,
    CALCULATION_DISPLAY_VALUE,
    MEASURE_TEXT,
    SHOW_ALERTS_AND_THRESHOLDS,
    VOLUME_LABEL,
    SHOULD_SHOW_OCCURRENCE_COUNT,
    SHOULD_AUTO_POPULATE_DURATION_UNIT,
    SHOULD_CALCULATE_COUNT_AS_PERCENTAGE,
    THRESHOLD_UNIT,
    CALCULATION_DISPLAY_SELECTOR,
    KPI_MEASURE_ABBREVIATION,
    SHOW_TOTAL_CASES_IN_VIEW,
    TREND_DATA_SELECTOR,
    KPI_WIZARD_CONFIGURE_STEP_DISABLED,
    CALCULATE_TREND_VALUE,
    TREND_COLOR,
    IMPACT_FACTORS_VALUES_FROM_BUILDER,
    PROCESS_DIAGRAM_DISABLE_EDGE_COLOR,
    PROCESS_DIAGRAM_DISABLE_NODE_COLOR,
    PROCESS_DIAGRAM_METRIC,
    THRESHOLDS_AND_ALERTS_DISABLED_MESSAGES,
    KPI_CREATION_PRODUCT_METRIC_KEY,
    AGGREGATION_VALUES_FROM_BUILDER,
    CALCULATE_INVERTED_SLA_METRIC,
    KPI_CALCULATION,
    PROCESS_PARTS_OCCURRENCES,
    TREND_CHART_DATA_BUILDER,
    THRESHOLDS_ALERTS_ENABLED,
    KPI_WIZARD_THRESHOLD_ALERTS_STEP_CONTENTS,
    SHOW_KPI_WIZARD_THRESHOLD_ALERT_CONTENTS,
    KPI_WIZARD_REMOVE_THRESHOLDS,
    KPI_WIZARD_REMOVE_ALERTS,
    ;

    @Override
    public java.lang.String value() {
        return name();
    }

    public static ProcessMiningKpiProperty fromValue(java.lang.String v) {
        // Unknown names throw IllegalArgumentException, and null throws NullPointerException.
        return valueOf(v);
    }

}
