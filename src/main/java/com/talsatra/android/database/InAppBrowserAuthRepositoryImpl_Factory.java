/*
 * Lets Dagger supply InAppBrowserAuthRepositoryImpl objects. The providers are only stored at
 * construction and are first called inside get(). get() takes one object from each provider, in
 * the repository constructor's parameter order, and hands them to newInstance(). Whether services
 * are shared between repositories depends only on what each provider returns.
 */
package com.talsatra.android.database;

import android.content.Context;

import com.talsatra.android.DeviceAttributes;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.TemplateFactory;
import com.talsatra.android.service.okhttp.TalsatraOkHttpClientFactory;
import com.talsatra.android.utils.LocaleProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds an InAppBrowserAuthRepositoryImpl on each get() from its eight inputs.
 */
public final class InAppBrowserAuthRepositoryImpl_Factory implements Factory<InAppBrowserAuthRepositoryImpl> {
  private final Provider<TemplateFactory> templatesProvider;
  private final Provider<TalsatraPreferences> preferencesProvider;
  private final Provider<DeviceAttributes> deviceAttributesProvider;
  private final Provider<Context> contextProvider;
  /**
   * Despite its name, this field is the Provider of the AccountsProvider service, not the service
   * itself; its get() yields the AccountsProvider passed to the repository.
   */
  private final Provider<AccountsProvider> accountsProvider;
  private final Provider<TalsatraOkHttpClientFactory> okHttpClientFactoryProvider;
  /**
   * Likewise a Provider of the LocaleProvider, which the repository reads for the Accept-Language
   * header of the token exchange.
   */
  private final Provider<LocaleProvider> localeProvider;
  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * Stores the providers without calling any of them, so no service is created while the factory
   * itself is built.
   */
  public InAppBrowserAuthRepositoryImpl_Factory(Provider<TemplateFactory> templatesProvider,
      Provider<TalsatraPreferences> preferencesProvider, Provider<DeviceAttributes> deviceAttributesProvider,
      Provider<Context> contextProvider, Provider<AccountsProvider> accountsProvider,
      Provider<TalsatraOkHttpClientFactory> okHttpClientFactoryProvider, Provider<LocaleProvider> localeProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.templatesProvider = templatesProvider;
    this.preferencesProvider = preferencesProvider;
    this.deviceAttributesProvider = deviceAttributesProvider;
    this.contextProvider = contextProvider;
    this.accountsProvider = accountsProvider;
    this.okHttpClientFactoryProvider = okHttpClientFactoryProvider;
    this.localeProvider = localeProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public InAppBrowserAuthRepositoryImpl get() {
    // Each call asks all eight providers again. The argument order must match the repository
    // constructor, so a change there needs the same change here, in create() and in newInstance().
    return newInstance(templatesProvider.get(), preferencesProvider.get(), deviceAttributesProvider.get(),
        contextProvider.get(), accountsProvider.get(), okHttpClientFactoryProvider.get(), localeProvider.get(),
        sessionManagerProvider.get());
  }

  /**
   * Same as the constructor; it returns a new factory on every call.
   */
  public static InAppBrowserAuthRepositoryImpl_Factory create(Provider<TemplateFactory> templatesProvider,
      Provider<TalsatraPreferences> preferencesProvider, Provider<DeviceAttributes> deviceAttributesProvider,
      Provider<Context> contextProvider, Provider<AccountsProvider> accountsProvider,
      Provider<TalsatraOkHttpClientFactory> okHttpClientFactoryProvider, Provider<LocaleProvider> localeProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new InAppBrowserAuthRepositoryImpl_Factory(templatesProvider, preferencesProvider, deviceAttributesProvider,
        contextProvider, accountsProvider, okHttpClientFactoryProvider, localeProvider, sessionManagerProvider);
  }

  public static InAppBrowserAuthRepositoryImpl newInstance(TemplateFactory templates, TalsatraPreferences preferences,
      DeviceAttributes deviceAttributes, Context context, AccountsProvider accountsProvider,
      TalsatraOkHttpClientFactory okHttpClientFactory, LocaleProvider localeProvider, SessionManager sessionManager) {
    // Skips the providers and builds the repository from services already in hand.
    return new InAppBrowserAuthRepositoryImpl(templates, preferences, deviceAttributes, context, accountsProvider,
        okHttpClientFactory, localeProvider, sessionManager);
  }
}
