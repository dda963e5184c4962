/*
 * Holds the qualified XML name and the enabled and id member-name strings for the alert type.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * Class containing constants for CDT ProcessMiningAlertDto.
 */
public final class ProcessMiningAlertDtoConstants {
  
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009","ProcessMiningAlertDto");
  
  public static final String ENABLED = "enabled";
  public static final String ID = "id";
  public static final String LOCAL_PART = "ProcessMiningAlertDto";

  /**
   * The private constructor blocks instantiation of this constant holder.
   */
  private ProcessMiningAlertDtoConstants() {
  }

}
