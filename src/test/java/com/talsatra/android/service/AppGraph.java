package com.talsatra.android.service;

import com.talsatra.android.TalsatraApplication;

import java.lang.reflect.Field;

import javax.inject.Provider;

/**
 * The application's own instance of a service, as its component hands it to the screens that use
 * it (the component has no accessor for these).
 */
final class AppGraph {
  private AppGraph() {}

  /** What the component's provider field of this name gives. */
  @SuppressWarnings("unchecked")
  static <T> T get(TalsatraApplication app, String providerField) throws ReflectiveOperationException {
    Object component = app.getApplicationComponent();
    Field field = component.getClass().getDeclaredField(providerField);
    field.setAccessible(true);
    return ((Provider<T>) field.get(component)).get();
  }
}
