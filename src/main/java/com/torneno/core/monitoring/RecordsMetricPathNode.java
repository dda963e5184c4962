package com.torneno.core.monitoring;

import com.torneno.core.data.ImmutableDictionary;

/**
 * One step on the path to the records data that a synthetic metric times.
 */
public interface RecordsMetricPathNode {

  ImmutableDictionary asImmutableDictionary();
}
