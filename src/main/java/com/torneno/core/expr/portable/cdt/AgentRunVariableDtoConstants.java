/*
 * Holds the qualified XML name of AgentRunVariableDto and six key strings for its members. RUN_ID
 * and CREATED_TS use the same spellings as in AgentProcessErrorDtoConstants.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class AgentRunVariableDtoConstants {

  private AgentRunVariableDtoConstants() {
  }

  /**
   * Local part duplicates LOCAL_PART.
   */
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "AgentRunVariableDto");

  public static final String LOCAL_PART = "AgentRunVariableDto";

  public static final String VARIABLE_DEFINITION_ID = "variableDefinitionId";

  public static final String RUN_ID = "runId";

  /**
   * The key is "valueJson", with the JSON suffix part of the string, not "value".
   */
  public static final String VALUE_JSON = "valueJson";

  public static final String SET_BY = "setBy";

  public static final String ID = "id";

  public static final String CREATED_TS = "createdTs";
}
