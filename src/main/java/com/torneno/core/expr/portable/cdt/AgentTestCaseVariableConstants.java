/*
 * Holds the qualified XML name of AgentTestCaseVariable and three key strings for its members, as
 * static constants on a class that can't be instantiated.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class AgentTestCaseVariableConstants {

  private AgentTestCaseVariableConstants() {
  }

  /**
   * Local part duplicates LOCAL_PART, so both must change together.
   */
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "AgentTestCaseVariable");

  public static final String LOCAL_PART = "AgentTestCaseVariable";

  public static final String UUID = "uuid";

  public static final String AGENT_VARIABLE_ID = "agentVariableId";

  public static final String VALUE = "value";
}
