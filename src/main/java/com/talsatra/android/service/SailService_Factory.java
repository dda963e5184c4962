/*
 * Lets Dagger build SailService: create keeps providers for the template factory, session,
 * preferences and device attributes, and get asks each for its instance at call time and passes
 * them, in constructor order, to newInstance. newInstance calls the constructor directly, so it
 * can also build a service without the providers.
 */
package com.talsatra.android.service;

import com.talsatra.android.DeviceAttributes;
import com.talsatra.android.TalsatraPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a SailService from the template factory, the session, the preferences and the device's
 * attributes.
 */
public final class SailService_Factory implements Factory<SailService> {
  private final Provider<TemplateFactory> templatesProvider;
  private final Provider<SessionManager> sessionProvider;
  private final Provider<TalsatraPreferences> preferencesProvider;
  private final Provider<DeviceAttributes> deviceAttributesProvider;

  public SailService_Factory(Provider<TemplateFactory> templatesProvider, Provider<SessionManager> sessionProvider,
      Provider<TalsatraPreferences> preferencesProvider, Provider<DeviceAttributes> deviceAttributesProvider) {
    this.templatesProvider = templatesProvider;
    this.sessionProvider = sessionProvider;
    this.preferencesProvider = preferencesProvider;
    this.deviceAttributesProvider = deviceAttributesProvider;
  }

  @Override
  public SailService get() {
    // All four providers are asked on every get; the factory keeps no instance between calls.
    return newInstance(templatesProvider.get(), sessionProvider.get(), preferencesProvider.get(), deviceAttributesProvider.get());
  }

  public static SailService_Factory create(Provider<TemplateFactory> templatesProvider, Provider<SessionManager> sessionProvider,
      Provider<TalsatraPreferences> preferencesProvider, Provider<DeviceAttributes> deviceAttributesProvider) {
    return new SailService_Factory(templatesProvider, sessionProvider, preferencesProvider, deviceAttributesProvider);
  }

  /**
   * The arguments go to the constructor in the same order as its parameters.
   */
  public static SailService newInstance(TemplateFactory templates, SessionManager session, TalsatraPreferences preferences,
      DeviceAttributes deviceAttributes) {
    return new SailService(templates, session, preferences, deviceAttributes);
  }
}
