/*
 * Constant holder giving WorkflowPlanOverviewNode its qualified name and eight keys: id, label,
 * activity type and parent node id, plus the single-letter x and y and the width and height keys.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class WorkflowPlanOverviewNodeConstants {
  public static final String LOCAL_PART = "WorkflowPlanOverviewNode";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private WorkflowPlanOverviewNodeConstants() {}

  public static final String HEIGHT = "height";
  public static final String PARENT_NODE_ID = "parentNodeId";
  public static final String X = "x";
  public static final String ACTIVITY_TYPE = "activityType";
  public static final String ID = "id";
  public static final String WIDTH = "width";
  public static final String Y = "y";
  public static final String LABEL = "label";
}
