/*
 * Holds the XML qualified name for the "ProcessMiningDiscoverEventsInCaseV3CaseDto" type; QNAME
 * pairs LOCAL_PART with the shared types namespace, and the private constructor blocks instances.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ProcessMiningDiscoverEventsInCaseV3CaseDtoConstants {
  public static final String LOCAL_PART = "ProcessMiningDiscoverEventsInCaseV3CaseDto";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private ProcessMiningDiscoverEventsInCaseV3CaseDtoConstants() {
    //never instantiate
  }
}
