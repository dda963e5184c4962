package com.torneno.features;

/**
 * Answers whether a feature toggle is on.
 */
public interface FeatureToggleClient {

  /**
   * False for a toggle that is not known.
   */
  boolean isFeatureEnabled(String featureKey);
}
