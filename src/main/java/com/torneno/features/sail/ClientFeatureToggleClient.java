package com.torneno.features.sail;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.torneno.features.FeatureToggleClient;

/**
 * The feature toggles the server sent with an offline form, held on the client.
 */
public class ClientFeatureToggleClient implements FeatureToggleClient {

  private volatile Map<String, Boolean> featureToggles = Collections.emptyMap();

  /**
   * Replaces all toggles with the given ones.
   */
  public void setFeatureToggles(Map<String, Boolean> featureToggles) {
    this.featureToggles = featureToggles == null ? Collections.emptyMap() : new HashMap<>(featureToggles);
  }

  @Override
  public boolean isFeatureEnabled(String featureKey) {
    return Boolean.TRUE.equals(featureToggles.get(featureKey));
  }
}
