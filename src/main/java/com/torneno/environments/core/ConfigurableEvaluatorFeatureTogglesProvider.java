package com.torneno.environments.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.torneno.core.configuration.EvaluatorFeatureToggles;
import com.torneno.core.expr.portable.environment.EvaluatorFeatureTogglesProvider;

/**
 * Evaluator feature toggles read from a map of toggle names to values that can be replaced, as
 * each offline form brings the toggles of the server it came from.
 */
public class ConfigurableEvaluatorFeatureTogglesProvider implements EvaluatorFeatureTogglesProvider {

  private volatile Map<String, Boolean> featureToggles = Collections.emptyMap();

  private final EvaluatorFeatureToggles evaluatorFeatureToggles = new EvaluatorFeatureToggles() {
    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
      Boolean value = featureToggles.get(key);
      return value == null ? defaultValue : value;
    }
  };

  /**
   * Replaces all toggles with the given ones.
   */
  public void setFeatureToggles(Map<String, Boolean> featureToggles) {
    this.featureToggles = featureToggles == null ? Collections.emptyMap() : new HashMap<>(featureToggles);
  }

  @Override
  public EvaluatorFeatureToggles getFeatureToggles() {
    return evaluatorFeatureToggles;
  }
}
