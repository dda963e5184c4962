/*
 * Dagger members injector that keeps one provider per injected field of AbstractTabsActivity.
 * injectMembers takes a value from each provider and writes it through the matching static setter,
 * in the order app, session manager, preferences.
 */
package com.talsatra.android.ui;

import android.app.Application;

import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.service.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injectable fields of an AbstractTabsActivity. Subclass injectors call the public
 * static setters below for the fields this class declares.
 */
public final class AbstractTabsActivity_MembersInjector implements MembersInjector<AbstractTabsActivity> {
  private final Provider<Application> appProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<TalsatraPreferences> preferencesProvider;

  public AbstractTabsActivity_MembersInjector(Provider<Application> appProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<TalsatraPreferences> preferencesProvider) {
    this.appProvider = appProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<AbstractTabsActivity> create(Provider<Application> appProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<TalsatraPreferences> preferencesProvider) {
    return new AbstractTabsActivity_MembersInjector(appProvider, sessionManagerProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(AbstractTabsActivity instance) {
    // Providers are asked again on every call, so two screens share an instance only if the
    // provider returns a shared one.
    injectApp(instance, appProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * The setters write package-visible fields directly, so those fields must not be private and
   * this class must stay in their package.
   */
  public static void injectApp(AbstractTabsActivity instance, Application app) {
    instance.app = app;
  }

  public static void injectSessionManager(AbstractTabsActivity instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectPreferences(AbstractTabsActivity instance,
      TalsatraPreferences preferences) {
    // A subclass field with the same name is a separate field, and this setter leaves it unset.
    instance.preferences = preferences;
  }
}
