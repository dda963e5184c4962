/*
 * Holds the qualified name for ProcessMiningInsightFindingDto. QNAME is built from LOCAL_PART in
 * the shared types namespace, so both stay in step.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ProcessMiningInsightFindingDtoConstants {
  public static final String LOCAL_PART = "ProcessMiningInsightFindingDto";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private ProcessMiningInsightFindingDtoConstants() {
    //never instantiate
  }
}
