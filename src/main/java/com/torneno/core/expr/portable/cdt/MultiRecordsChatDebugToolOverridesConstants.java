/*
 * Names the MultiRecordsChatDebugToolOverrides XML type and the string keys of its nine fields.
 * The keys form three groups, react prompting, report generation and schema reduction, and each
 * group has a model id, a prompt template and a temperature override.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class MultiRecordsChatDebugToolOverridesConstants {

    /**
     * The local part matches LOCAL_PART, and both must change together.
     */
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "MultiRecordsChatDebugToolOverrides");
    public static final String LOCAL_PART = "MultiRecordsChatDebugToolOverrides";

    /**
     * A new group should add all three keys in this same prefix-then-suffix camel-case form, for
     * example reactPromptingModelIdOverride.
     */
    public static final String REACT_PROMPTING_MODEL_ID_OVERRIDE = "reactPromptingModelIdOverride";
    public static final String REACT_PROMPTING_PROMPT_TEMPLATE_OVERRIDE = "reactPromptingPromptTemplateOverride";
    public static final String REACT_PROMPTING_TEMPERATURE_OVERRIDE = "reactPromptingTemperatureOverride";
    public static final String REPORT_GENERATION_MODEL_ID_OVERRIDE = "reportGenerationModelIdOverride";
    public static final String REPORT_GENERATION_PROMPT_TEMPLATE_OVERRIDE = "reportGenerationPromptTemplateOverride";
    public static final String REPORT_GENERATION_TEMPERATURE_OVERRIDE = "reportGenerationTemperatureOverride";
    public static final String SCHEMA_REDUCTION_MODEL_ID_OVERRIDE = "schemaReductionModelIdOverride";
    public static final String SCHEMA_REDUCTION_PROMPT_TEMPLATE_OVERRIDE = "schemaReductionPromptTemplateOverride";
    public static final String SCHEMA_REDUCTION_TEMPERATURE_OVERRIDE = "schemaReductionTemperatureOverride";

    private MultiRecordsChatDebugToolOverridesConstants() {
    }
}
