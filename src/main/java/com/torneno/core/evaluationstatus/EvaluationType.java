/*
 * Lists the kinds of evaluation an EvaluationIdentifier can carry. Each constant holds a
 * human-readable log name, a camel-case metric name, an EvaluationTypeCategory, and an
 * EvaluationUuidType that says what the identifier's objectUuid refers to. Constants built with
 * the three-argument constructor have no uuid type and get EvaluationUuidType.UNKNOWN. UNKNOWN is
 * the only constant that EvaluationIdentifier.from never produces.
 */
package com.torneno.core.evaluationstatus;

public enum EvaluationType {
  RECORD_VIEW("record view", "recordView", EvaluationTypeCategory.RECORD, EvaluationUuidType.RECORD_TYPE),
  REPORT("report", "report", EvaluationTypeCategory.GENERIC_EVALUATION, EvaluationUuidType.REPORT),
  START_FORM("start form", "startForm", EvaluationTypeCategory.GENERIC_EVALUATION, EvaluationUuidType.PROCESS_MODEL),
  TASK_FORM("task form", "taskForm", EvaluationTypeCategory.GENERIC_EVALUATION, EvaluationUuidType.PROCESS_MODEL),
  RELATED_ACTION("related action (process start)", "relatedAction", EvaluationTypeCategory.GENERIC_EVALUATION, EvaluationUuidType.PROCESS_MODEL),
  QUICK_TASK("related action (quick task)", "quickTask", EvaluationTypeCategory.GENERIC_EVALUATION, EvaluationUuidType.PROCESS_MODEL),
  PROCESS_NODE("process node", "processNode", EvaluationTypeCategory.PROCESS, EvaluationUuidType.PROCESS_NODE),
  WEB_API("web api", "webAPI", EvaluationTypeCategory.WEB_API, EvaluationUuidType.WEB_API),
  /**
   * From here, designer, OTHER, UNKNOWN, async and EVENT_CONSUMER constants pass no uuid type, so
   * getUuidType reports UNKNOWN for them.
   */
  INTERFACE_DESIGNER("interface designer", "interfaceDesigner", EvaluationTypeCategory.INTERFACE_DESIGNER),
  EXPRESSION_RULE_DESIGNER("expression rule designer", "expressionRuleDesigner", EvaluationTypeCategory.OTHER_DESIGNER),
  DESIGNER("designer", "designer", EvaluationTypeCategory.OTHER_DESIGNER),
  RECORD_LIST("record list", "recordList", EvaluationTypeCategory.GENERIC_EVALUATION, EvaluationUuidType.RECORD_TYPE),
  SYNCED_EXPRESSION_BACKED_RECORDS(
          "synced expression backed records",
          "syncedExpressionBackedRecords",
          EvaluationTypeCategory.RECORD,
          EvaluationUuidType.EXPRESSION_RULE),
  PORTALS("portals", "portals", EvaluationTypeCategory.PORTALS, EvaluationUuidType.INTERFACE),
  PORTALS_WEB_API("portals web api", "portalsWebApi", EvaluationTypeCategory.PORTALS, EvaluationUuidType.WEB_API),
  OTHER("other", "other", EvaluationTypeCategory.GENERIC_EVALUATION),
  UNKNOWN("unknown", "unknown", EvaluationTypeCategory.UNCATEGORIZED),
  ASYNC_EVALUATION("async evaluation", "asyncEvaluation", EvaluationTypeCategory.ASYNC_EVALUATION),
  /**
   * Shares both its log name and its metric name with ASYNC_EVALUATION, so anything keyed by those
   * names cannot tell the two apart; only the constant itself differs.
   */
  ASYNC_EVALUATION_INTERNAL("async evaluation", "asyncEvaluation", EvaluationTypeCategory.ASYNC_EVALUATION),
  EVENT_CONSUMER("event consumer", "eventConsumer", EvaluationTypeCategory.EVENT_CONSUMER),
  INTERFACE_SITE_PAGE("interface site page", "interfaceSitePage", EvaluationTypeCategory.GENERIC_EVALUATION, EvaluationUuidType.INTERFACE);

  private final String logName;
  private final String metricName;
  private final EvaluationTypeCategory category;
  private final EvaluationUuidType uuidType;

  EvaluationType(String logName, String metricName, EvaluationTypeCategory category) {
    this(logName, metricName, category, null);
  }

  EvaluationType(String logName, String metricName, EvaluationTypeCategory category, EvaluationUuidType uuidType) {
    this.logName = logName;
    this.metricName = metricName;
    this.category = category;
    // A null uuid type is replaced with UNKNOWN, so getUuidType never returns null.
    this.uuidType = uuidType == null ? EvaluationUuidType.UNKNOWN : uuidType;
  }

  public String getLogName() {
    return logName;
  }

  public String getMetricName() {
    return metricName;
  }

  public EvaluationTypeCategory getCategory() {
    return category;
  }

  public EvaluationUuidType getUuidType() {
    return uuidType;
  }

}
