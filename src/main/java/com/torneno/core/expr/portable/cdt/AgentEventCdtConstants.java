/*
 * Holds the qualified XML name of AgentEventCdt and four key strings for its members, as static
 * constants on a class that can't be instantiated.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class AgentEventCdtConstants {

  private AgentEventCdtConstants() {
  }

  /**
   * Local part duplicates LOCAL_PART.
   */
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "AgentEventCdt");

  public static final String LOCAL_PART = "AgentEventCdt";

  public static final String NAME = "name";

  public static final String DESCRIPTION = "description";

  public static final String TYPE_KEY = "typeKey";

  public static final String ROOT_TOOL_INPUT_TREE_NODE = "rootToolInputTreeNode";
}
