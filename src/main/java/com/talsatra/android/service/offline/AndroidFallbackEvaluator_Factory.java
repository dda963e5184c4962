/*
 * Supplies new AndroidFallbackEvaluator instances to the dependency graph. Each one gets a Lazy
 * over the form service provider rather than a FormService that is already resolved.
 */
package com.talsatra.android.service.offline;

import com.talsatra.android.service.FormService;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds an AndroidFallbackEvaluator from the form service.
 */
public final class AndroidFallbackEvaluator_Factory implements Factory<AndroidFallbackEvaluator> {
  private final Provider<FormService> formServiceProvider;

  public AndroidFallbackEvaluator_Factory(Provider<FormService> formServiceProvider) {
    this.formServiceProvider = formServiceProvider;
  }

  @Override
  public AndroidFallbackEvaluator get() {
    // DoubleCheck.lazy wraps the provider, so FormService is resolved the first time the evaluator
    // calls get() on it and that instance is reused after that. Each call here builds a new
    // evaluator with its own Lazy.
    return newInstance(DoubleCheck.lazy(formServiceProvider));
  }

  public static AndroidFallbackEvaluator_Factory create(Provider<FormService> formServiceProvider) {
    return new AndroidFallbackEvaluator_Factory(formServiceProvider);
  }

  public static AndroidFallbackEvaluator newInstance(Lazy<FormService> formService) {
    return new AndroidFallbackEvaluator(formService);
  }
}
