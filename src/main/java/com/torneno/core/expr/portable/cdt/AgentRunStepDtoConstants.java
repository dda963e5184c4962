/*
 * Holds the qualified XML name of AgentRunStepDto and fourteen key strings for its members.
 * RUN_ID, PP_ID, AGENT_UUID, the time keys and PROCESS_ERRORS use the same spellings as the run
 * and error constant classes, so renames there should be checked here too.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class AgentRunStepDtoConstants {

  private AgentRunStepDtoConstants() {
  }

  /**
   * Local part duplicates LOCAL_PART.
   */
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "AgentRunStepDto");

  public static final String LOCAL_PART = "AgentRunStepDto";

  public static final String ID = "id";

  public static final String RUN_ID = "runId";

  /**
   * The "Ms" suffix is part of the key string, as it is for END_TIME_MS.
   */
  public static final String START_TIME_MS = "startTimeMs";

  public static final String END_TIME_MS = "endTimeMs";

  public static final String AGENT_UUID = "agentUuid";

  public static final String TOOL_UUID = "toolUuid";

  public static final String PP_ID = "ppId";

  public static final String RUN_STEP_TYPE = "runStepType";

  public static final String AGENT_COMMENT = "agentComment";

  public static final String TOOL_REQUEST_ID = "toolRequestId";

  public static final String AUTOMATION_TYPE = "automationType";

  public static final String MESSAGES = "messages";

  /**
   * Same spelling as STEP_FIELDS wherever step fields are referred to; the field type itself has
   * its own constants class with RUN_STEP_ID pointing back.
   */
  public static final String STEP_FIELDS = "stepFields";

  public static final String PROCESS_ERRORS = "processErrors";
}
