/*
 * Names the kind of object an evaluation's uuid refers to. Each constant pairs a display name with
 * the allowed span tag under which that uuid is recorded; EvaluationType uses UNKNOWN when it has
 * none. Each constant's spanTag is reached through getSpanTag.
 */
package com.torneno.core.evaluationstatus;

import com.torneno.core.expr.tracing.AllowedSailFrameworkStringTags;

public enum EvaluationUuidType {
  RECORD_TYPE("Record Type", AllowedSailFrameworkStringTags.recordTypeUuid),
  REPORT("Report", AllowedSailFrameworkStringTags.reportUuid),
  PROCESS_MODEL("Process Model", AllowedSailFrameworkStringTags.processModelUuid),
  WEB_API("Web API", AllowedSailFrameworkStringTags.webApiUuid),
  EXPRESSION_RULE("Expression Rule", AllowedSailFrameworkStringTags.ruleUuid),
  PROCESS_NODE("Process Node", AllowedSailFrameworkStringTags.processNodeUuid),
  INTERFACE("Interface", AllowedSailFrameworkStringTags.interfaceUuid),
  MESSAGE_EXECUTOR("Event Consumer", AllowedSailFrameworkStringTags.messageExecutorUuid),
  UNKNOWN("Unknown", AllowedSailFrameworkStringTags.unknownUuid);

  private String displayName;
  private AllowedSailFrameworkStringTags spanTag;

  EvaluationUuidType(String displayName, AllowedSailFrameworkStringTags spanTag) {
    this.displayName = displayName;
    this.spanTag = spanTag;
  }

  /**
   * Returns the display name, so string concatenation prints "Process Model" rather than
   * PROCESS_MODEL; use name() for the constant name.
   */
  @Override
  public String toString() {
    return displayName;
  }

  public AllowedSailFrameworkStringTags getSpanTag() {
    return spanTag;
  }
}
