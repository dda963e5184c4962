/*
 * Holds the qualified XML name and the member-name strings for the model request type: edge
 * threshold, maximum followers, filter set, and the compute-attributes and render-discovered-model
 * keys.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * Class containing constants for CDT ProcessMiningModelRequestDto.
 */
public final class ProcessMiningModelRequestDtoConstants {
  
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009","ProcessMiningModelRequestDto");
  
  public static final String EDGE_THRESHOLD = "edgeThreshold";
  public static final String COMPUTE_ATTRIBUTES = "computeAttributes";
  public static final String MAX_FOLLOWERS = "maxFollowers";
  public static final String FILTER_SET = "filterSet";
  public static final String RENDER_DISCOVERED_MODEL = "renderDiscoveredModel";
  public static final String LOCAL_PART = "ProcessMiningModelRequestDto";

  /**
   * Private, so the holder cannot be instantiated.
   */
  private ProcessMiningModelRequestDtoConstants() {
  }

}
