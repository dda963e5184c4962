/*
 * Holds the XML qualified name for the "ProcessMiningActivitySlaKpiDto" type; QNAME pairs
 * LOCAL_PART with the shared types namespace, so both change together.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ProcessMiningActivitySlaKpiDtoConstants {
  public static final String LOCAL_PART = "ProcessMiningActivitySlaKpiDto";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private ProcessMiningActivitySlaKpiDtoConstants() {
    //never instantiate
  }
}
