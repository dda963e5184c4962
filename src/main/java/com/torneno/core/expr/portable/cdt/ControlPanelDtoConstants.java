/*
 * Names the ControlPanelDto type, its seven field keys and its qualified name in the package-wide
 * namespace.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ControlPanelDtoConstants {
  public static final String LOCAL_PART = "ControlPanelDto";
  public static final String DESCRIPTION = "description";
  public static final String ID = "id";
  public static final String NAME = "name";
  public static final String SETTINGS = "settings";
  /**
   * URL_STUB holds the same text, urlStub, as the key of that name in
   * ControlPanelCustomPageConstants.
   */
  public static final String URL_STUB = "urlStub";
  public static final String UUID = "uuid";
  public static final String VERSION_UUID = "versionUuid";

  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private ControlPanelDtoConstants() {
    //never instantiate
  }
}
