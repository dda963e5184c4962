/*
 * Supplies an InputMethodManager to the dependency graph from the Application that its provider
 * yields. The component builds the factory through create, passing the module and the provider. On
 * get, the factory resolves the Application and passes it, with the module, to the static
 * providesInputMethodManager. The component can also call that static method directly when it
 * already holds both values.
 */
package com.talsatra.android.inject.module;

import android.app.Application;
import android.view.inputmethod.InputMethodManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the module's InputMethodManager binding. get() calls the module method every time, with no
 * caching here.
 */
public final class ApplicationProvidesModule_ProvidesInputMethodManagerFactory implements Factory<InputMethodManager> {
  private final ApplicationProvidesModule module;

  private final Provider<Application> applicationProvider;

  public ApplicationProvidesModule_ProvidesInputMethodManagerFactory(ApplicationProvidesModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public InputMethodManager get() {
    // The Application is resolved before the module is called, so the module receives whatever the
    // provider yields at that moment.
    return providesInputMethodManager(module, applicationProvider.get());
  }

  public static ApplicationProvidesModule_ProvidesInputMethodManagerFactory create(ApplicationProvidesModule module,
      Provider<Application> applicationProvider) {
    return new ApplicationProvidesModule_ProvidesInputMethodManagerFactory(module, applicationProvider);
  }

  /**
   * Throws if the module method returns null.
   */
  public static InputMethodManager providesInputMethodManager(ApplicationProvidesModule instance,
      Application application) {
    // checkNotNullFromProvides throws a NullPointerException, so a null from the module fails here
    // and never reaches the class being injected.
    return Preconditions.checkNotNullFromProvides(instance.providesInputMethodManager(application));
  }
}
