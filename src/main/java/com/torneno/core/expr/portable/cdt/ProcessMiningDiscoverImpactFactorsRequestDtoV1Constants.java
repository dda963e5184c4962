/*
 * Holds the XML qualified name for the "ProcessMiningDiscoverImpactFactorsRequestDtoV1" type;
 * QNAME pairs LOCAL_PART with the shared types namespace, and the private constructor blocks
 * instances.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ProcessMiningDiscoverImpactFactorsRequestDtoV1Constants {
  public static final String LOCAL_PART = "ProcessMiningDiscoverImpactFactorsRequestDtoV1";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private ProcessMiningDiscoverImpactFactorsRequestDtoV1Constants() {
    //never instantiate
  }
}
