/*
 * Answers each switch of IsolatedUiConfiguration by asking a FeatureToggleClient whether the key
 * of the same name from the interface is enabled.
 */
package com.torneno.core.expr.tree.isolate;

import com.torneno.features.FeatureToggleClient;

public class IsolatedUiConfigurationImpl implements IsolatedUiConfiguration {
  /**
   * Queried on every check; no answer is kept here, so repeated calls reflect whatever the client
   * returns at that moment.
   */
  private final FeatureToggleClient featureToggleClient;

  public IsolatedUiConfigurationImpl(FeatureToggleClient featureToggleClient) {
    this.featureToggleClient = featureToggleClient;
  }

  @Override
  public boolean isIsolatedUisEnabled() {
    return featureToggleClient.isFeatureEnabled(ISOLATED_UIS_ENABLED);
  }

  @Override
  public boolean isIsolatedUisInternalEnabled() {
    return featureToggleClient.isFeatureEnabled(ISOLATED_UIS_INTERNAL_ENABLED);
  }

  @Override
  public boolean isIsolatedUisForcePassthroughEnabled() {
    return featureToggleClient.isFeatureEnabled(ISOLATED_UIS_FORCE_PASSTHROUGH_ENABLED);
  }

  @Override
  public boolean isIsolatedUisForcePassthroughInternalEnabled() {
    return featureToggleClient.isFeatureEnabled(ISOLATED_UIS_FORCE_PASSTHROUGH_INTERNAL_ENABLED);
  }
}
