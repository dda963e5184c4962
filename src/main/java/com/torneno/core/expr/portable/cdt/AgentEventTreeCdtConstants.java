/*
 * Holds the qualified XML name of AgentEventTreeCdt and eleven key strings for its members.
 * CHILDREN names a member by the same string that AgentRunStepFieldDtoConstants uses.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class AgentEventTreeCdtConstants {

  private AgentEventTreeCdtConstants() {
  }

  /**
   * Local part duplicates LOCAL_PART, so a rename touches both.
   */
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "AgentEventTreeCdt");

  public static final String LOCAL_PART = "AgentEventTreeCdt";

  public static final String VALUE = "value";

  public static final String PATH = "path";

  public static final String TYPE = "type";

  public static final String ELEMENT_TYPE = "elementType";

  public static final String DESCRIPTION = "description";

  public static final String NAME = "name";

  public static final String CHILDREN = "children";

  /**
   * The four flag keys from here down keep their "is" prefix in the string, for example IS_LEAF is
   * "isLeaf", so lookups by "leaf" would not match.
   */
  public static final String IS_RECORD = "isRecord";

  public static final String IS_LEAF = "isLeaf";

  public static final String IS_REQUIRED = "isRequired";

  public static final String IS_COLLECTION = "isCollection";
}
