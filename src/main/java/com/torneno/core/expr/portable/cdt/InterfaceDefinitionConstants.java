/*
 * Keeps the local name InterfaceDefinition and its QName, which reuses LOCAL_PART, in the
 * namespace shared by this package.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class InterfaceDefinitionConstants {
  public static final String LOCAL_PART = "InterfaceDefinition";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private InterfaceDefinitionConstants() {
    //never instantiate
  }
}
