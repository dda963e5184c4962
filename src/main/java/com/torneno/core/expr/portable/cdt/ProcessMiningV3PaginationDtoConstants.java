/*
 * Holds the qualified name for ProcessMiningV3PaginationDto, which is kept apart from
 * ProcessMiningPaginationDto. QNAME reuses LOCAL_PART in the shared namespace.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ProcessMiningV3PaginationDtoConstants {
  public static final String LOCAL_PART = "ProcessMiningV3PaginationDto";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private ProcessMiningV3PaginationDtoConstants() {
    //never instantiate
  }
}
