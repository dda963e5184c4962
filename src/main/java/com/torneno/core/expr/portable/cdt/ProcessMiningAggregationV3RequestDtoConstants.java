/*
 * Holds the XML qualified name for the "ProcessMiningAggregationV3RequestDto" type; QNAME pairs
 * LOCAL_PART with the shared types namespace, so renaming one changes both.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ProcessMiningAggregationV3RequestDtoConstants {
  public static final String LOCAL_PART = "ProcessMiningAggregationV3RequestDto";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private ProcessMiningAggregationV3RequestDtoConstants() {
    //never instantiate
  }
}
