/*
 * Holds the qualified XML name of AgentTestCase and four key strings for its members, as static
 * constants on a class that can't be instantiated.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class AgentTestCaseConstants {

  private AgentTestCaseConstants() {
  }

  /**
   * Local part duplicates LOCAL_PART.
   */
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "AgentTestCase");

  public static final String LOCAL_PART = "AgentTestCase";

  public static final String UUID = "uuid";

  public static final String NAME = "name";

  public static final String DESCRIPTION = "description";

  /**
   * The key is the full "agentTestCaseVariables", the same spelling as the AgentTestCaseVariable
   * type name with a plural ending.
   */
  public static final String AGENT_TEST_CASE_VARIABLES = "agentTestCaseVariables";
}
