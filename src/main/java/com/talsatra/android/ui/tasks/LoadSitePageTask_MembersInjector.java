/*
 * Dagger members injector that fills LoadSitePageTask's four @Inject fields from matching
 * providers. injectMembers takes a value from each provider in turn and passes it to a static
 * setter, which writes the field directly. The setters can also be called alone to set one field.
 */
package com.talsatra.android.ui.tasks;

import com.talsatra.android.database.CacheControllerProvider;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.SessionManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class LoadSitePageTask_MembersInjector implements MembersInjector<LoadSitePageTask> {
  private final Provider<SessionManager> sessionProvider;

  private final Provider<FormService> formServiceProvider;

  /**
   * Its get returns the CacheControllerProvider object itself, which injectCacheControllerProvider
   * then stores in the task.
   */
  private final Provider<CacheControllerProvider> cacheControllerProviderProvider;

  private final Provider<AccountsProvider> accountsProviderProvider;

  public LoadSitePageTask_MembersInjector(Provider<SessionManager> sessionProvider,
      Provider<FormService> formServiceProvider,
      Provider<CacheControllerProvider> cacheControllerProviderProvider,
      Provider<AccountsProvider> accountsProviderProvider) {
    this.sessionProvider = sessionProvider;
    this.formServiceProvider = formServiceProvider;
    this.cacheControllerProviderProvider = cacheControllerProviderProvider;
    this.accountsProviderProvider = accountsProviderProvider;
  }

  public static MembersInjector<LoadSitePageTask> create(Provider<SessionManager> sessionProvider,
      Provider<FormService> formServiceProvider,
      Provider<CacheControllerProvider> cacheControllerProviderProvider,
      Provider<AccountsProvider> accountsProviderProvider) {
    return new LoadSitePageTask_MembersInjector(sessionProvider, formServiceProvider, cacheControllerProviderProvider, accountsProviderProvider);
  }

  @Override
  public void injectMembers(LoadSitePageTask instance) {
    // Fresh values are taken on every call. If a provider throws, the fields after it keep their
    // earlier values.
    injectSession(instance, sessionProvider.get());
    injectFormService(instance, formServiceProvider.get());
    injectCacheControllerProvider(instance, cacheControllerProviderProvider.get());
    injectAccountsProvider(instance, accountsProviderProvider.get());
  }

  public static void injectSession(LoadSitePageTask instance, SessionManager session) {
    instance.session = session;
  }

  public static void injectFormService(LoadSitePageTask instance, FormService formService) {
    instance.formService = formService;
  }

  /**
   * Stores the object as given. No method is called on it here.
   */
  public static void injectCacheControllerProvider(LoadSitePageTask instance, CacheControllerProvider cacheControllerProvider) {
    instance.cacheControllerProvider = cacheControllerProvider;
  }

  public static void injectAccountsProvider(LoadSitePageTask instance, AccountsProvider accountsProvider) {
    instance.accountsProvider = accountsProvider;
  }
}
