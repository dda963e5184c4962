/*
 * Names the DatatypeXsdSchema XML type: QNAME combines LOCAL_PART with the shared types namespace;
 * never instantiated.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class DatatypeXsdSchemaConstants {
  public static final String LOCAL_PART = "DatatypeXsdSchema";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private DatatypeXsdSchemaConstants() {
    //never instantiate
  }
}
