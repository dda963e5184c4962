package com.talsatra.android.service.offline;

import android.net.Uri;

import com.talsatra.android.service.FormService;
import com.torneno.environments.core.FallbackEvaluator;

import dagger.Lazy;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * When the offline evaluator cannot evaluate a form on the device, the server evaluates it: the
 * ui config is posted to the form's update url and the server's ui comes back.
 */
@Singleton
public class AndroidFallbackEvaluator implements FallbackEvaluator {

  private final Lazy<FormService> formService;

  @Inject
  public AndroidFallbackEvaluator(Lazy<FormService> formService) {
    this.formService = formService;
  }

  @Override
  public String reevaluate(String uiConfig, String updateUri) {
    return formService.get().reevaluateForOfflineFallback(uiConfig, Uri.parse(updateUri)).getBody();
  }
}
