/*
 * Gives only the ControlPanelDesignObject type name and its qualified name; unlike the other
 * constants classes here, it defines no field keys.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ControlPanelDesignObjectConstants {
  public static final String LOCAL_PART = "ControlPanelDesignObject";

  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private ControlPanelDesignObjectConstants() {
    //never instantiate
  }
}
