package com.torneno.core.expr.portable.environment;

import com.torneno.core.configuration.EvaluatorFeatureToggles;

/**
 * Supplies the feature toggles evaluation runs with.
 */
public interface EvaluatorFeatureTogglesProvider {

  EvaluatorFeatureToggles getFeatureToggles();
}
