/*
 * Holds the XML qualified name for the "ProcessMiningAggregatedDataV3ErrorDto" type; QNAME pairs
 * LOCAL_PART with the shared types namespace, so renaming one changes both.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ProcessMiningAggregatedDataV3ErrorDtoConstants {
  public static final String LOCAL_PART = "ProcessMiningAggregatedDataV3ErrorDto";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private ProcessMiningAggregatedDataV3ErrorDtoConstants() {
    //never instantiate
  }
}
