/*
 * Constant holder giving WorkflowPlanOverviewServerCellEdit its qualified name and two property
 * names, value and action.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class WorkflowPlanOverviewServerCellEditConstants {
  public static final String LOCAL_PART = "WorkflowPlanOverviewServerCellEdit";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private WorkflowPlanOverviewServerCellEditConstants() {}

  public static final String VALUE = "value";
  public static final String ACTION = "action";
}
