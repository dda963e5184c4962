/*
 * Keeps the DesignViewEnumCardConfiguration XML name as LOCAL_PART and as a QNAME in the shared
 * types namespace; never instantiated.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class DesignViewEnumCardConfigurationConstants {
  public static final String LOCAL_PART = "DesignViewEnumCardConfiguration";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private DesignViewEnumCardConfigurationConstants() {
    //never instantiate
  }
}
