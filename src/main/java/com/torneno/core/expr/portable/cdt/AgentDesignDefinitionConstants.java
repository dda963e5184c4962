/*
 * Holds the qualified XML name of AgentDesignDefinition and eleven key strings for its members.
 * Several spellings match AgentDefinitionConstants, but this type uses "tools" where that one uses
 * "toolSpecifications" and adds "agentVersion" and "isReadOnly".
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class AgentDesignDefinitionConstants {

  private AgentDesignDefinitionConstants() {
  }

  /**
   * Local part duplicates LOCAL_PART, so both change together.
   */
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "AgentDesignDefinition");

  public static final String LOCAL_PART = "AgentDesignDefinition";

  public static final String NAME = "name";

  public static final String DESCRIPTION = "description";

  public static final String OBJECTIVE = "objective";

  public static final String GUIDANCE = "guidance";

  public static final String TOOLS = "tools";

  public static final String VARIABLE_DEFINITIONS = "variableDefinitions";

  public static final String AGENT_TEST_CASES = "agentTestCases";

  public static final String AGENT_VERSION = "agentVersion";

  public static final String UUID = "uuid";

  public static final String VERSION_UUID = "versionUuid";

  /**
   * The key string keeps the "is" prefix, so lookups must use "isReadOnly", not "readOnly".
   */
  public static final String IS_READ_ONLY = "isReadOnly";
}
