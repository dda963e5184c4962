/*
 * Holds the local name "NavigationConfiguration" and the QName that pairs it with the shared
 * namespace; the class cannot be instantiated.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class NavigationConfigurationConstants {
  public static final String LOCAL_PART = "NavigationConfiguration";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private NavigationConfigurationConstants() {
    //never instantiate
  }
}
