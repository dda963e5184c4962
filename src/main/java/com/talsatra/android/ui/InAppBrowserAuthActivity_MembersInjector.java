/*
 * Fills four fields of an InAppBrowserAuthActivity, each from its own javax.inject provider. The
 * constructor or create stores the providers, and injectMembers calls each provider's get() once
 * and writes the result through one of four static inject methods.
 */
package com.talsatra.android.ui;

import androidx.lifecycle.ViewModelProvider;

import com.talsatra.android.TalsatraConfigurations;
import com.talsatra.android.service.CustomTabsLauncher;
import com.talsatra.android.service.ScreenSecurityService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InAppBrowserAuthActivity_MembersInjector implements MembersInjector<InAppBrowserAuthActivity> {
  /**
   * Its value is a ViewModelProvider.Factory that is stored on the activity, not a ViewModel.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<CustomTabsLauncher> customTabsLauncherProvider;

  private final Provider<TalsatraConfigurations> appConfigProvider;

  private final Provider<ScreenSecurityService> screenSecurityServiceProvider;

  /**
   * Providers are kept without null checks and are not called until injectMembers runs.
   */
  public InAppBrowserAuthActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CustomTabsLauncher> customTabsLauncherProvider,
      Provider<TalsatraConfigurations> appConfigProvider,
      Provider<ScreenSecurityService> screenSecurityServiceProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.customTabsLauncherProvider = customTabsLauncherProvider;
    this.appConfigProvider = appConfigProvider;
    this.screenSecurityServiceProvider = screenSecurityServiceProvider;
  }

  /**
   * This forwards its four arguments unchanged to the constructor and calls no provider.
   */
  public static MembersInjector<InAppBrowserAuthActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CustomTabsLauncher> customTabsLauncherProvider,
      Provider<TalsatraConfigurations> appConfigProvider,
      Provider<ScreenSecurityService> screenSecurityServiceProvider) {
    return new InAppBrowserAuthActivity_MembersInjector(viewModelFactoryProvider, customTabsLauncherProvider, appConfigProvider, screenSecurityServiceProvider);
  }

  /**
   * The fields are written in declaration order. If a get() throws, the later fields stay unset.
   */
  @Override
  public void injectMembers(InAppBrowserAuthActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectCustomTabsLauncher(instance, customTabsLauncherProvider.get());
    injectAppConfig(instance, appConfigProvider.get());
    injectScreenSecurityService(instance, screenSecurityServiceProvider.get());
  }

  public static void injectViewModelFactory(InAppBrowserAuthActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // This is a direct write, so the field cannot be private; a null value is stored as is.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectCustomTabsLauncher(InAppBrowserAuthActivity instance,
      CustomTabsLauncher customTabsLauncher) {
    instance.customTabsLauncher = customTabsLauncher;
  }

  public static void injectAppConfig(InAppBrowserAuthActivity instance,
      TalsatraConfigurations appConfig) {
    instance.appConfig = appConfig;
  }

  public static void injectScreenSecurityService(InAppBrowserAuthActivity instance,
      ScreenSecurityService screenSecurityService) {
    instance.screenSecurityService = screenSecurityService;
  }
}
