/*
 * Names the ControlPanelCustomPage type, its seven field keys and its qualified name in the
 * package-wide namespace.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ControlPanelCustomPageConstants {
  public static final String LOCAL_PART = "ControlPanelCustomPage";
  public static final String CONTEXT_RULE_INPUT = "contextRuleInput";
  public static final String DESCRIPTION = "description";
  public static final String DISPLAY_NAME = "displayName";
  public static final String ICON = "icon";
  /**
   * INTERFACE_UUID holds the same text, interfaceUuid, as the key of that name in
   * ControlPanelInterfaceConstants.
   */
  public static final String INTERFACE_UUID = "interfaceUuid";
  public static final String SCOPE = "scope";
  public static final String URL_STUB = "urlStub";

  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private ControlPanelCustomPageConstants() {
    //never instantiate
  }
}
