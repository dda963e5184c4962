/*
 * Holds the XML qualified name for RemoteDesignObjectCustomCreateContent: QNAME combines
 * LOCAL_PART with the shared types namespace; the private constructor blocks instances.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class RemoteDesignObjectCustomCreateContentConstants {
  public static final String LOCAL_PART = "RemoteDesignObjectCustomCreateContent";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private RemoteDesignObjectCustomCreateContentConstants() {
    //never instantiate
  }
}
