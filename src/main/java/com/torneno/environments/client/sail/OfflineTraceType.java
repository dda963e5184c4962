package com.torneno.environments.client.sail;

/**
 * What an offline tracer times.
 */
public enum OfflineTraceType {
  REEVALUATE
}
