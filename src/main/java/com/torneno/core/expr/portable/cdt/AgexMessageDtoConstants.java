/*
 * Holds the qualified XML name of AgexMessageDto and twelve key strings for its members. The
 * token-count keys match AgentRunDtoConstants, and RUN_STEP_ID matches the run-step and error
 * classes, so shared spellings should be changed together.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class AgexMessageDtoConstants {

  private AgexMessageDtoConstants() {
  }

  /**
   * Local part duplicates LOCAL_PART.
   */
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "AgexMessageDto");

  public static final String LOCAL_PART = "AgexMessageDto";

  public static final String RUN_STEP_ID = "runStepId";

  public static final String CONVERSATION_ID = "conversationId";

  public static final String MESSAGE_FROM = "messageFrom";

  public static final String MESSAGE_TO = "messageTo";

  public static final String MESSAGE_CONTENT = "messageContent";

  public static final String ID = "id";

  public static final String MODEL_PROVIDER = "modelProvider";

  public static final String MODEL = "model";

  public static final String INPUT_TOKEN_COUNT = "inputTokenCount";

  public static final String OUTPUT_TOKEN_COUNT = "outputTokenCount";

  /**
   * The "Ms" suffix is part of the key string, as in the run time keys.
   */
  public static final String RESPONSE_TIME_MS = "responseTimeMs";

  /**
   * Spelled "agentRunId", unlike the plain "runId" the other classes in this package use.
   */
  public static final String AGENT_RUN_ID = "agentRunId";
}
