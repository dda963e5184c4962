/*
 * Holds the XML qualified name for the "ProcessMiningAggregatedDataV3DataDto" type; QNAME pairs
 * LOCAL_PART with the shared types namespace, so renaming one changes both.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ProcessMiningAggregatedDataV3DataDtoConstants {
  public static final String LOCAL_PART = "ProcessMiningAggregatedDataV3DataDto";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private ProcessMiningAggregatedDataV3DataDtoConstants() {
    //never instantiate
  }
}
