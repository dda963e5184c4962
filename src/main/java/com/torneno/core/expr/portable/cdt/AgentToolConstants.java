/*
 * Holds the qualified XML name of AgentTool and six key strings for its members. TOOL_TYPE shares
 * its spelling pattern with the AgentToolType enum name.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class AgentToolConstants {

  private AgentToolConstants() {
  }

  /**
   * Local part duplicates LOCAL_PART.
   */
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "AgentTool");

  public static final String LOCAL_PART = "AgentTool";

  public static final String DESIGN_OBJECT_UUID = "designObjectUuid";

  /**
   * Spelled "designObjectQName" with capital Q and N; the constant name splits these as Q_NAME.
   */
  public static final String DESIGN_OBJECT_Q_NAME = "designObjectQName";

  public static final String TOOL_TYPE = "toolType";

  public static final String NAME = "name";

  public static final String DESCRIPTION = "description";

  public static final String UUID = "uuid";
}
