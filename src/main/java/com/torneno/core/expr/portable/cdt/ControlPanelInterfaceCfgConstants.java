/*
 * Names the ControlPanelInterfaceCfg type and its two field keys, interfaces and interfaceTypes,
 * with QNAME in the package-wide namespace.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ControlPanelInterfaceCfgConstants {
  public static final String LOCAL_PART = "ControlPanelInterfaceCfg";
  public static final String INTERFACES = "interfaces";
  public static final String INTERFACE_TYPES = "interfaceTypes";

  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private ControlPanelInterfaceCfgConstants() {
    //never instantiate
  }
}
