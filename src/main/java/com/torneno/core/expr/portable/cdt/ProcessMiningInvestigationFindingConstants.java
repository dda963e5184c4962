/*
 * Holds the qualified name for ProcessMiningInvestigationFinding. QNAME is built from LOCAL_PART
 * in the shared types namespace, so the two always agree.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ProcessMiningInvestigationFindingConstants {
  public static final String LOCAL_PART = "ProcessMiningInvestigationFinding";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private ProcessMiningInvestigationFindingConstants() {
    //never instantiate
  }
}
