/*
 * Creates RequestInterceptor instances for the dependency graph. It holds one provider per
 * constructor parameter and resolves all of them on each get(). newInstance calls the constructor
 * that takes an AccountsProvider. Interceptors made here therefore look up the current account's
 * cookies on every request and never use a fixed cookie jar. Each get() returns a new interceptor.
 */
package com.talsatra.android.service.okhttp;

import android.content.Context;

import com.talsatra.android.DeviceAttributes;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.utils.LocaleProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a RequestInterceptor from its providers, in the constructor's order.
 */
public final class RequestInterceptor_Factory implements Factory<RequestInterceptor> {
  /**
   * The six provider fields follow the order of the constructor's parameters and are only read in
   * get().
   */
  private final Provider<AccountsProvider> accountsProvider;

  private final Provider<DeviceAttributes> deviceAttributesProvider;

  private final Provider<Context> contextProvider;

  private final Provider<TalsatraPreferences> preferencesProvider;

  private final Provider<LocaleProvider> localeProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public RequestInterceptor_Factory(Provider<AccountsProvider> accountsProvider,
      Provider<DeviceAttributes> deviceAttributesProvider, Provider<Context> contextProvider,
      Provider<TalsatraPreferences> preferencesProvider, Provider<LocaleProvider> localeProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.accountsProvider = accountsProvider;
    this.deviceAttributesProvider = deviceAttributesProvider;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.localeProvider = localeProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public RequestInterceptor get() {
    // Every provider is resolved on each call, in parameter order, even those whose value the
    // interceptor does not keep.
    return newInstance(accountsProvider.get(), deviceAttributesProvider.get(), contextProvider.get(),
        preferencesProvider.get(), localeProvider.get(), sessionManagerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor. The providers are stored and not yet
   * resolved.
   */
  public static RequestInterceptor_Factory create(Provider<AccountsProvider> accountsProvider,
      Provider<DeviceAttributes> deviceAttributesProvider, Provider<Context> contextProvider,
      Provider<TalsatraPreferences> preferencesProvider, Provider<LocaleProvider> localeProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new RequestInterceptor_Factory(accountsProvider, deviceAttributesProvider,
        contextProvider, preferencesProvider, localeProvider, sessionManagerProvider);
  }

  /**
   * Always chooses the account-based constructor. The argument order matches its parameter list.
   */
  public static RequestInterceptor newInstance(AccountsProvider accountsProvider,
      DeviceAttributes deviceAttributes, Context context, TalsatraPreferences preferences,
      LocaleProvider localeProvider, SessionManager sessionManager) {
    return new RequestInterceptor(accountsProvider, deviceAttributes, context, preferences,
        localeProvider, sessionManager);
  }
}
