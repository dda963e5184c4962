/*
 * Holds only the qualified XML name of AgentReference and its local part, with no member keys.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class AgentReferenceConstants {

  private AgentReferenceConstants() {
  }

  /**
   * Local part duplicates LOCAL_PART.
   */
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "AgentReference");

  public static final String LOCAL_PART = "AgentReference";
}
