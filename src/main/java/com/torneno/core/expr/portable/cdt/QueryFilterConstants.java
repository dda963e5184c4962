/*
 * Holds the qualified name for QueryFilter. QNAME reuses LOCAL_PART in the shared types namespace,
 * so both agree.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class QueryFilterConstants {
  public static final String LOCAL_PART = "QueryFilter";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private QueryFilterConstants() {
    //never instantiate
  }
}
