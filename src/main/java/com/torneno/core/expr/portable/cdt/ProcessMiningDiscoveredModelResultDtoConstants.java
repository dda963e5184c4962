/*
 * Holds the qualified XML name and the member-name strings for the discovered model result type:
 * log id, effective edge threshold, direct follower graph and statistics, and activity performance
 * statistics and extrema.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * Class containing constants for CDT ProcessMiningDiscoveredModelResultDto.
 */
public final class ProcessMiningDiscoveredModelResultDtoConstants {
  
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009","ProcessMiningDiscoveredModelResultDto");
  
  public static final String ACTIVITY_PERFORMANCE_EXTREMA = "activityPerformanceExtrema";
  /**
   * This string differs from the EDGE_THRESHOLD key in ProcessMiningModelRequestDtoConstants, so
   * the two cannot be used interchangeably.
   */
  public static final String EFFECTIVE_EDGE_THRESHOLD = "effectiveEdgeThreshold";
  public static final String DIRECT_FOLLOWER_STATISTICS = "directFollowerStatistics";
  public static final String LOG_ID = "logId";
  public static final String ACTIVITY_PERFORMANCE_STATISTICS = "activityPerformanceStatistics";
  public static final String DIRECT_FOLLOWER_GRAPH = "directFollowerGraph";
  public static final String LOCAL_PART = "ProcessMiningDiscoveredModelResultDto";

  private ProcessMiningDiscoveredModelResultDtoConstants() {
  }

}
