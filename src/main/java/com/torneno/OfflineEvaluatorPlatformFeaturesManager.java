/*
 * Holds the offline evaluator platform features set given at construction, storing an empty
 * immutable set when null is passed.
 */
package com.torneno;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

public class OfflineEvaluatorPlatformFeaturesManager {

  private final Set<OfflineEvaluatorPlatformFeatures> platformFeaturesSet;

  public OfflineEvaluatorPlatformFeaturesManager(Set<OfflineEvaluatorPlatformFeatures> platformFeaturesSet) {
    this.platformFeaturesSet = platformFeaturesSet == null ? ImmutableSet.of() :platformFeaturesSet;
  }

}
