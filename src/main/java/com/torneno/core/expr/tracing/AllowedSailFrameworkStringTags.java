/*
 * Declares a fixed set of constants whose names read as tracing tag keys, mostly ids, uuids and
 * names; the enum has no fields or methods, so each constant carries only its name and ordinal.
 */
package com.torneno.core.expr.tracing;

public enum AllowedSailFrameworkStringTags {
  asyncPlaceholderBehaviorType,
  asyncVariableRuleUuid,
  asyncVariableSpanId,
  environment,
  externalPluginFunctionName,
  interfaceUuid,
  messageExecutorUuid,
  parentSpanId,
  performanceLogName,
  portalName,
  processId,
  processModelUuid,
  processNodeUuid,
  recordInstanceId,
  recordTypeUuid,
  recordViewStub,
  reportUuid,
  ruleUuid,
  systemRuleName,
  taskId,
  threadName,
  uiSourceType,
  unknownUuid,
  webApiUuid
}
