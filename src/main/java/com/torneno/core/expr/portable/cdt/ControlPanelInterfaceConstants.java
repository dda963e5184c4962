/*
 * Names the ControlPanelInterface type and its two field keys, interfaceTypeUuid and
 * interfaceUuid, and builds its qualified name in the package-wide namespace.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ControlPanelInterfaceConstants {
  public static final String LOCAL_PART = "ControlPanelInterface";
  public static final String INTERFACE_TYPE_UUID = "interfaceTypeUuid";
  public static final String INTERFACE_UUID = "interfaceUuid";

  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private ControlPanelInterfaceConstants() {
    //never instantiate
  }
}
