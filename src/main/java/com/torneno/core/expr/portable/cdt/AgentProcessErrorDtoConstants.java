/*
 * Holds the qualified XML name of AgentProcessErrorDto and seven key strings for its members. The
 * run-related keys are spelled the same as in the run and run-step constant classes.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class AgentProcessErrorDtoConstants {

  private AgentProcessErrorDtoConstants() {
  }

  /**
   * Local part duplicates LOCAL_PART.
   */
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "AgentProcessErrorDto");

  public static final String LOCAL_PART = "AgentProcessErrorDto";

  public static final String CREATED_TS = "createdTs";

  public static final String ERROR_MESSAGE = "errorMessage";

  public static final String SYSTEM_PROCESS_ID = "systemProcessId";

  public static final String CUSTOMER_PROCESS_ID = "customerProcessId";

  public static final String RUN_ID = "runId";

  /**
   * Same spelling as RUN_STEP_ID in AgexMessageDtoConstants and AgentRunStepFieldDtoConstants.
   */
  public static final String RUN_STEP_ID = "runStepId";

  public static final String ID = "id";
}
