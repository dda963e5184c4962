/*
 * Holds the qualified name of the AgentDto type, in the same namespace as the other type constants
 * here, and the field-name strings used to read and write its fields. The private constructor
 * means the class is never instantiated.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class AgentDtoConstants {
  private AgentDtoConstants() {
  }

  public static final String VERSION_UUID = "versionUuid";
  public static final String LOCAL_PART = "AgentDto";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);
  public static final String UUID = "uuid";
  public static final String NAME = "name";
  public static final String DESCRIPTION = "description";
  public static final String OBJECTIVE = "objective";
  public static final String GUIDANCE = "guidance";
  public static final String TOOLS = "tools";
  public static final String VARIABLE_DEFINITIONS = "variableDefinitions";
  public static final String AGENT_TEST_CASES = "agentTestCases";

}
