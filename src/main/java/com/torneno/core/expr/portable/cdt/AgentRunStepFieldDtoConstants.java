/*
 * Holds the qualified XML name of AgentRunStepFieldDto and nine key strings for its members, as
 * static constants on a class that can't be instantiated.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class AgentRunStepFieldDtoConstants {

  private AgentRunStepFieldDtoConstants() {
  }

  /**
   * Local part duplicates LOCAL_PART.
   */
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "AgentRunStepFieldDto");

  public static final String LOCAL_PART = "AgentRunStepFieldDto";

  public static final String ID = "id";

  public static final String RUN_STEP_ID = "runStepId";

  public static final String TYPE_VERSION = "typeVersion";

  /**
   * Spelled "typeQname" with a lower-case n, unlike "typeQName" in AgentVariableConfigConstants,
   * so the two keys are not interchangeable.
   */
  public static final String TYPE_QNAME = "typeQname";

  public static final String FIELD_VALUE = "fieldValue";

  public static final String DESCRIPTION = "description";

  public static final String NAME = "name";

  public static final String FIELD_TYPE = "fieldType";

  /**
   * Same key string as CHILDREN in AgentEventTreeCdtConstants.
   */
  public static final String CHILDREN = "children";
}
