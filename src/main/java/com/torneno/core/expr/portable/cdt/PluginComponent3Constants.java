/*
 * Holds the XML qualified name for the "PluginComponent3" type, and QNAME pairs LOCAL_PART with
 * the shared types namespace.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class PluginComponent3Constants {
  public static final String LOCAL_PART = "PluginComponent3";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private PluginComponent3Constants() {
    //never instantiate
  }
}
