/*
 * Holds the qualified name for ProcessMiningNumericAttributeStatisticKpiDto. QNAME is built from
 * LOCAL_PART in the shared types namespace, and the private constructor blocks outside instances.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ProcessMiningNumericAttributeStatisticKpiDtoConstants {
  public static final String LOCAL_PART = "ProcessMiningNumericAttributeStatisticKpiDto";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private ProcessMiningNumericAttributeStatisticKpiDtoConstants() {
    //never instantiate
  }
}
