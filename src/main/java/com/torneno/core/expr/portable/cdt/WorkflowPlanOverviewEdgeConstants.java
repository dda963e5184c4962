/*
 * Constant holder giving WorkflowPlanOverviewEdge its qualified name and four keys: an id, a
 * label, and the source and target node ids the edge connects.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class WorkflowPlanOverviewEdgeConstants {
  public static final String LOCAL_PART = "WorkflowPlanOverviewEdge";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private WorkflowPlanOverviewEdgeConstants() {}

  public static final String TARGET_NODE_ID = "targetNodeId";
  public static final String LABEL = "label";
  public static final String SOURCE_NODE_ID = "sourceNodeId";
  public static final String ID = "id";
}
