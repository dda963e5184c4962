/*
 * Holds one provider per constructor argument of CustomFontDownloadManager and resolves all seven
 * in get(), in the constructor's order, to build a new manager each time. create() serves a
 * component that stores this factory, and newInstance() serves one that already holds the seven
 * values.
 */
package com.talsatra.android.service;

import com.facebook.react.common.assets.ReactFontManager;
import com.talsatra.android.database.AccountDataDbProvider;
import org.springframework.http.client.ClientHttpRequestFactory;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a CustomFontDownloadManager from its seven providers, each resolved once per get().
 */
public final class CustomFontDownloadManager_Factory implements Factory<CustomFontDownloadManager> {
  /**
   * Provider of the per-account database source that the manager turns into the current account's
   * font folder.
   */
  private final Provider<AccountDataDbProvider> accountDataDbProviderProvider;

  private final Provider<AccountsProvider> accountsProviderProvider;

  private final Provider<ReactFontManager> reactFontManagerProvider;

  /**
   * Provider of the HTTP request factory that the manager downloads font files with.
   */
  private final Provider<ClientHttpRequestFactory> requestFactoryProvider;

  private final Provider<SessionManager> sessionProvider;

  private final Provider<FontDataExtractorProvider> fontDataExtractorProviderProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public CustomFontDownloadManager_Factory(Provider<AccountDataDbProvider> accountDataDbProviderProvider, Provider<AccountsProvider> accountsProviderProvider, Provider<ReactFontManager> reactFontManagerProvider, Provider<ClientHttpRequestFactory> requestFactoryProvider, Provider<SessionManager> sessionProvider, Provider<FontDataExtractorProvider> fontDataExtractorProviderProvider, Provider<AnalyticsService> analyticsServiceProvider) {
    this.accountDataDbProviderProvider = accountDataDbProviderProvider;
    this.accountsProviderProvider = accountsProviderProvider;
    this.reactFontManagerProvider = reactFontManagerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.fontDataExtractorProviderProvider = fontDataExtractorProviderProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public CustomFontDownloadManager get() {
    // Every get() resolves each provider anew, so unscoped providers yield new dependencies each
    // time, and every manager built here starts its own executor thread.
    return newInstance(accountDataDbProviderProvider.get(), accountsProviderProvider.get(), reactFontManagerProvider.get(), requestFactoryProvider.get(), sessionProvider.get(), fontDataExtractorProviderProvider.get(), analyticsServiceProvider.get());
  }

  public static CustomFontDownloadManager_Factory create(Provider<AccountDataDbProvider> accountDataDbProviderProvider, Provider<AccountsProvider> accountsProviderProvider, Provider<ReactFontManager> reactFontManagerProvider, Provider<ClientHttpRequestFactory> requestFactoryProvider, Provider<SessionManager> sessionProvider, Provider<FontDataExtractorProvider> fontDataExtractorProviderProvider, Provider<AnalyticsService> analyticsServiceProvider) {
    return new CustomFontDownloadManager_Factory(accountDataDbProviderProvider, accountsProviderProvider, reactFontManagerProvider, requestFactoryProvider, sessionProvider, fontDataExtractorProviderProvider, analyticsServiceProvider);
  }

  /**
   * Arguments go to the constructor in its declared order, with the request factory before the
   * session; this differs from the order in which the manager stores its fields.
   */
  public static CustomFontDownloadManager newInstance(AccountDataDbProvider accountDataDbProvider, AccountsProvider accountsProvider, ReactFontManager reactFontManager, ClientHttpRequestFactory requestFactory, SessionManager session, FontDataExtractorProvider fontDataExtractorProvider, AnalyticsService analyticsService) {
    return new CustomFontDownloadManager(accountDataDbProvider, accountsProvider, reactFontManager, requestFactory, session, fontDataExtractorProvider, analyticsService);
  }
}
