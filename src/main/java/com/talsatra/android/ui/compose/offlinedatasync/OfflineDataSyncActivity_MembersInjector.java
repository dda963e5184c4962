/*
 * Fills the two injectable fields of OfflineDataSyncActivity from Dagger providers. create only
 * wraps the providers. injectMembers asks each provider for a value with get() and hands it to a
 * static inject helper that assigns the field. Those helpers can also be called on their own to
 * set one field.
 */
package com.talsatra.android.ui.compose.offlinedatasync;

import androidx.lifecycle.ViewModelProvider;

import com.talsatra.android.service.ScreenSecurityService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfflineDataSyncActivity_MembersInjector implements MembersInjector<OfflineDataSyncActivity> {
  /**
   * Held for the life of the injector and queried again on every injectMembers call, so each
   * injection may receive a different instance depending on how the provider is bound.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ScreenSecurityService> screenSecurityServiceProvider;

  public OfflineDataSyncActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ScreenSecurityService> screenSecurityServiceProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.screenSecurityServiceProvider = screenSecurityServiceProvider;
  }

  public static MembersInjector<OfflineDataSyncActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ScreenSecurityService> screenSecurityServiceProvider) {
    return new OfflineDataSyncActivity_MembersInjector(viewModelFactoryProvider, screenSecurityServiceProvider);
  }

  @Override
  public void injectMembers(OfflineDataSyncActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectScreenSecurityService(instance, screenSecurityServiceProvider.get());
  }

  /**
   * Assigns with no null check, so a null argument leaves the activity field null.
   */
  public static void injectViewModelFactory(OfflineDataSyncActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Writes the field directly, so the field must stay non-private and visible from this package.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectScreenSecurityService(OfflineDataSyncActivity instance,
      ScreenSecurityService screenSecurityService) {
    instance.screenSecurityService = screenSecurityService;
  }
}
