/*
 * Holds the qualified name for ProcessMiningImpactFactorDataDtoV1, a separate type name from the
 * one without the suffix. QNAME reuses LOCAL_PART in the shared namespace.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ProcessMiningImpactFactorDataDtoV1Constants {
  public static final String LOCAL_PART = "ProcessMiningImpactFactorDataDtoV1";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private ProcessMiningImpactFactorDataDtoV1Constants() {
    //never instantiate
  }
}
