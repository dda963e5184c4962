/*
 * Holds the qualified XML name of AgentVariableConfig and six key strings for its members, as
 * static constants on a class that can't be instantiated.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class AgentVariableConfigConstants {

  private AgentVariableConfigConstants() {
  }

  /**
   * Local part duplicates LOCAL_PART.
   */
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "AgentVariableConfig");

  public static final String LOCAL_PART = "AgentVariableConfig";

  public static final String ID = "id";

  public static final String VARIABLE_TYPE = "variableType";

  /**
   * Spelled "typeQName" with capital N, which differs from "typeQname" in
   * AgentRunStepFieldDtoConstants.
   */
  public static final String TYPE_Q_NAME = "typeQName";

  public static final String IS_REQUIRED = "isRequired";

  public static final String DESCRIPTION = "description";

  public static final String NAME = "name";
}
