/*
 * Fills the eight injected fields of an ActionsListFragment from Dagger providers. The providers
 * are captured once, through the constructor or create. injectMembers then asks each one for an
 * instance in turn and hands it to the matching static setter, which writes the field directly.
 * Because the setters assign the fields from this class, those fields cannot be private. Any
 * setter can also be called on its own with a ready instance to set a single field.
 */
package com.talsatra.android.ui.fragments;

import com.talsatra.android.ReactFeatures;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.database.FormsRepository;
import com.talsatra.android.database.OfflineFormManagerFactory;
import com.talsatra.android.service.FeedService;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.ui.adapters.ActionsAdapterFactory;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ActionsListFragment_MembersInjector implements MembersInjector<ActionsListFragment> {
  /**
   * Provider fields are final and set only at construction. Each get call happens during
   * injectMembers, so the provider's own scope decides whether fragments share one instance.
   */
  private final Provider<ActionsAdapterFactory> adapterFactoryProvider;

  private final Provider<SessionManager> sessionProvider;

  private final Provider<FeedService> feedServiceProvider;

  private final Provider<FormService> formServiceProvider;

  private final Provider<FormsRepository> formsRepositoryProvider;

  private final Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider;

  private final Provider<TalsatraPreferences> preferencesProvider;

  private final Provider<ReactFeatures> reactFeaturesProvider;

  /**
   * Stores the providers without calling them, so building the injector creates no dependency. A
   * null provider fails only when injectMembers reaches it.
   */
  public ActionsListFragment_MembersInjector(Provider<ActionsAdapterFactory> adapterFactoryProvider,
      Provider<SessionManager> sessionProvider,
      Provider<FeedService> feedServiceProvider,
      Provider<FormService> formServiceProvider,
      Provider<FormsRepository> formsRepositoryProvider,
      Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<ReactFeatures> reactFeaturesProvider) {
    this.adapterFactoryProvider = adapterFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.feedServiceProvider = feedServiceProvider;
    this.formServiceProvider = formServiceProvider;
    this.formsRepositoryProvider = formsRepositoryProvider;
    this.offlineFormManagerFactoryProvider = offlineFormManagerFactoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.reactFeaturesProvider = reactFeaturesProvider;
  }

  /**
   * Static factory with the constructor's parameter order. It returns the injector typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<ActionsListFragment> create(Provider<ActionsAdapterFactory> adapterFactoryProvider,
      Provider<SessionManager> sessionProvider,
      Provider<FeedService> feedServiceProvider,
      Provider<FormService> formServiceProvider,
      Provider<FormsRepository> formsRepositoryProvider,
      Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<ReactFeatures> reactFeaturesProvider) {
    return new ActionsListFragment_MembersInjector(adapterFactoryProvider, sessionProvider, feedServiceProvider, formServiceProvider, formsRepositoryProvider, offlineFormManagerFactoryProvider, preferencesProvider, reactFeaturesProvider);
  }

  @Override
  public void injectMembers(ActionsListFragment instance) {
    // Each provider is asked once per injection, in declaration order. If a get throws, the fields
    // before it are already set and the fields after it stay unset.
    injectAdapterFactory(instance, adapterFactoryProvider.get());
    injectSession(instance, sessionProvider.get());
    injectFeedService(instance, feedServiceProvider.get());
    injectFormService(instance, formServiceProvider.get());
    injectFormsRepository(instance, formsRepositoryProvider.get());
    injectOfflineFormManagerFactory(instance, offlineFormManagerFactoryProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectReactFeatures(instance, reactFeaturesProvider.get());
  }

  /**
   * A plain assignment with no null check, so passing null leaves the fragment's field null.
   */
  public static void injectAdapterFactory(ActionsListFragment instance, ActionsAdapterFactory adapterFactory) {
    instance.adapterFactory = adapterFactory;
  }

  public static void injectSession(ActionsListFragment instance, SessionManager session) {
    instance.session = session;
  }

  public static void injectFeedService(ActionsListFragment instance, FeedService feedService) {
    instance.feedService = feedService;
  }

  public static void injectFormService(ActionsListFragment instance, FormService formService) {
    instance.formService = formService;
  }

  public static void injectFormsRepository(ActionsListFragment instance, FormsRepository formsRepository) {
    instance.formsRepository = formsRepository;
  }

  public static void injectOfflineFormManagerFactory(ActionsListFragment instance, OfflineFormManagerFactory offlineFormManagerFactory) {
    instance.offlineFormManagerFactory = offlineFormManagerFactory;
  }

  /**
   * Like the other setters, this is a single field write that can be used alone to set one
   * dependency without going through the providers.
   */
  public static void injectPreferences(ActionsListFragment instance, TalsatraPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectReactFeatures(ActionsListFragment instance, ReactFeatures reactFeatures) {
    instance.reactFeatures = reactFeatures;
  }
}
