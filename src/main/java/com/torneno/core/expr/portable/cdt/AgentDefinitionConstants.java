/*
 * Holds the qualified XML name of AgentDefinition in the shared types namespace and nine key
 * strings for its members, as static constants on a class that can't be instantiated.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class AgentDefinitionConstants {

  private AgentDefinitionConstants() {
  }

  /**
   * Its local part is the same text as LOCAL_PART below, and the two must be kept in step.
   */
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "AgentDefinition");

  public static final String LOCAL_PART = "AgentDefinition";

  public static final String NAME = "name";

  public static final String DESCRIPTION = "description";

  public static final String UUID = "uuid";

  public static final String VERSION_UUID = "versionUuid";

  public static final String OBJECTIVE = "objective";

  public static final String GUIDANCE = "guidance";

  public static final String TOOL_SPECIFICATIONS = "toolSpecifications";

  public static final String VARIABLE_DEFINITIONS = "variableDefinitions";

  public static final String AGENT_TEST_CASES = "agentTestCases";
}
