/*
 * Holds the XML qualified name for the "ProcessMiningDiscoverImpactFactorsResultDtoV1" type; QNAME
 * pairs LOCAL_PART with the shared types namespace, and the private constructor blocks instances.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ProcessMiningDiscoverImpactFactorsResultDtoV1Constants {
  public static final String LOCAL_PART = "ProcessMiningDiscoverImpactFactorsResultDtoV1";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private ProcessMiningDiscoverImpactFactorsResultDtoV1Constants() {
    //never instantiate
  }
}
