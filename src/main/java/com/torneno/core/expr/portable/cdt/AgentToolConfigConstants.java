/*
 * Holds the qualified name of the AgentToolConfig type and the names of its fields; only the
 * static constants are used, because the constructor is private.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class AgentToolConfigConstants {
  private AgentToolConfigConstants() {
  }

  public static final String LOCAL_PART = "AgentToolConfig";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  public static final String ID = "id";
  public static final String UUID = "uuid";
  public static final String NAME = "name";
  public static final String DESCRIPTION = "description";
  /**
   * typeQName and typeVersion are field names of this record, like the others.
   */
  public static final String TYPE_Q_NAME = "typeQName";
  public static final String TYPE_VERSION = "typeVersion";
}
