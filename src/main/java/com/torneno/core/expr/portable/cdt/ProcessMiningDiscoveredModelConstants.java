/*
 * Holds the qualified XML name and the member-name strings for the discovered model type, grouping
 * the model value and save target, color metrics with min and max bounds for activities and
 * followers, and display keys for zoom, panning, interaction, dark mode, dual timestamps and
 * browser rendering.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * Class containing constants for CDT ProcessMiningDiscoveredModel.
 */
public final class ProcessMiningDiscoveredModelConstants {
  
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009","ProcessMiningDiscoveredModel");
  
  public static final String ACTIONS = "actions";
  /**
   * Follower and activity color metrics each have a plain, a _MIN and a _MAX key, six strings in
   * all.
   */
  public static final String FOLLOWER_COLOR_METRIC = "followerColorMetric";
  public static final String ACTIVITY_COLOR_METRIC = "activityColorMetric";
  public static final String ACTIVITY_COLOR_METRIC_MIN = "activityColorMetricMin";
  public static final String FOLLOWER_COLOR_METRIC_MIN = "followerColorMetricMin";
  public static final String IS_DARK_MODE = "isDarkMode";
  public static final String FOLLOWER_COLOR_METRIC_MAX = "followerColorMetricMax";
  /**
   * VALUE and DISCOVERED_MODEL are distinct keys.
   */
  public static final String VALUE = "value";
  public static final String ACTIVITY_COLOR_METRIC_MAX = "activityColorMetricMax";
  public static final String ENABLE_ZOOM = "enableZoom";
  public static final String DISCOVERED_MODEL = "discoveredModel";
  public static final String IS_DUAL_TIME_STAMP = "isDualTimeStamp";
  public static final String ENABLE_INTERACTION = "enableInteraction";
  public static final String IS_BROWSER_RENDERING_ENABLED = "isBrowserRenderingEnabled";
  public static final String ENABLE_PANNING = "enablePanning";
  public static final String SAVE_INTO = "saveInto";
  public static final String LOCAL_PART = "ProcessMiningDiscoveredModel";

  private ProcessMiningDiscoveredModelConstants() {
  }

}
