package com.torneno.core.expr.monitoring;

/**
 * Times measured while discovering what expressions use.
 */
public enum DiscoveryHistogramMetric {
  RECORD_FIELD_BINDING_MILLISECONDS;

  /**
   * What a discovery started from.
   */
  public enum DiscoveryTarget {
    EXPRESSION,
    STRING,
    TREE
  }

  /**
   * How data dependencies were found.
   */
  public enum Method {
    DISCOVERY,
    TREE_VISITOR
  }
}
