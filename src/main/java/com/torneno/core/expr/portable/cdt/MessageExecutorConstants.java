/*
 * Holds only the qualified name of the MessageExecutor type, built from its local part.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class MessageExecutorConstants {
  private MessageExecutorConstants() {}

  public static final String LOCAL_PART = "MessageExecutor";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);
}
