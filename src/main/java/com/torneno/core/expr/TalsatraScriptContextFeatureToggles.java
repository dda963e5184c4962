package com.torneno.core.expr;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The feature toggles of one evaluation, read once when first needed, so they stay the same for
 * the whole evaluation.
 */
final class TalsatraScriptContextFeatureToggles {

  private final Map<String, Boolean> featureToggles;

  TalsatraScriptContextFeatureToggles(Map<String, Boolean> featureToggles) {
    this.featureToggles = featureToggles == null ? Collections.<String, Boolean>emptyMap()
        : Collections.unmodifiableMap(new HashMap<>(featureToggles));
  }

  Map<String, Boolean> getAllFeatureToggles() {
    return featureToggles;
  }

  /**
   * False for a toggle that is not set.
   */
  boolean isFeatureEnabled(String featureToggleKey) {
    return Boolean.TRUE.equals(featureToggles.get(featureToggleKey));
  }
}
