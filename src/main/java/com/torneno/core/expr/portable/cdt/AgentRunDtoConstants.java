/*
 * Holds the qualified XML name of AgentRunDto and twenty-two key strings for its members, as
 * static constants on a class that can't be instantiated. Several spellings are shared with other
 * classes in this package, so a rename may need matching changes there.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class AgentRunDtoConstants {

  private AgentRunDtoConstants() {
  }

  /**
   * Local part duplicates LOCAL_PART, so both must change together.
   */
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "AgentRunDto");

  public static final String LOCAL_PART = "AgentRunDto";

  public static final String ID = "id";

  public static final String PROMPT = "prompt";

  public static final String TITLE = "title";

  public static final String RUN_SUMMARY = "runSummary";

  public static final String STATUS = "status";

  public static final String RUN_SOURCE = "runSource";

  public static final String CHAT_SESSION_UUID = "chatSessionUuid";

  public static final String CREATED_BY = "createdBy";

  /**
   * Used as it stands; the key string is "ppId", matching PP_ID in AgentRunStepDtoConstants.
   */
  public static final String PP_ID = "ppId";

  /**
   * The "Ms" suffix is part of the key itself, so the key is "startTimeMs", not "startTime";
   * END_TIME_MS follows the same pattern.
   */
  public static final String START_TIME_MS = "startTimeMs";

  public static final String END_TIME_MS = "endTimeMs";

  public static final String AGENT_UUID = "agentUuid";

  public static final String AGENT_VERSION = "agentVersion";

  public static final String AGENT_NAME = "agentName";

  public static final String TEST_CASE_ID = "testCaseId";

  public static final String ACCURACY_SCORE = "accuracyScore";

  public static final String NUM_TOOL_CALLS = "numToolCalls";

  public static final String INVOCATION_METHOD = "invocationMethod";

  public static final String EVALUATION_ID = "evaluationId";

  /**
   * These two token-count keys use the same spellings as in AgexMessageDtoConstants.
   */
  public static final String INPUT_TOKEN_COUNT = "inputTokenCount";

  public static final String OUTPUT_TOKEN_COUNT = "outputTokenCount";

  /**
   * Same key string as PROCESS_ERRORS in AgentRunStepDtoConstants.
   */
  public static final String PROCESS_ERRORS = "processErrors";
}
