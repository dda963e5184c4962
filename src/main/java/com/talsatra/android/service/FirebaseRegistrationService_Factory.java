/*
 * Supplies FirebaseRegistrationService objects for dependency injection from six providers:
 * preferences, feed service, resources, key pair provider, Firebase messaging and a context. The
 * constructor and create only store the providers, so no value is requested until get(). get()
 * takes one value from each provider and passes the six to newInstance, the single place that
 * calls the service's constructor.
 */
package com.talsatra.android.service;

import android.content.Context;
import android.content.res.Resources;
import com.google.firebase.messaging.FirebaseMessaging;
import com.talsatra.android.KeyPairProvider;
import com.talsatra.android.TalsatraPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for FirebaseRegistrationService. get() builds a new instance on every call; the
 * component scopes it.
 */
public final class FirebaseRegistrationService_Factory implements Factory<FirebaseRegistrationService> {
  private final Provider<TalsatraPreferences> preferencesProvider;

  private final Provider<FeedService> feedServiceProvider;

  private final Provider<Resources> resourcesProvider;

  /**
   * Provider of a KeyPairProvider: its get() yields the KeyPairProvider object the service is
   * built with, not a key pair itself.
   */
  private final Provider<KeyPairProvider> keyPairProviderProvider;

  private final Provider<FirebaseMessaging> firebaseMessagingProvider;

  private final Provider<Context> contextProvider;

  public FirebaseRegistrationService_Factory(Provider<TalsatraPreferences> preferencesProvider,
      Provider<FeedService> feedServiceProvider,
      Provider<Resources> resourcesProvider,
      Provider<KeyPairProvider> keyPairProviderProvider,
      Provider<FirebaseMessaging> firebaseMessagingProvider,
      Provider<Context> contextProvider) {
    this.preferencesProvider = preferencesProvider;
    this.feedServiceProvider = feedServiceProvider;
    this.resourcesProvider = resourcesProvider;
    this.keyPairProviderProvider = keyPairProviderProvider;
    this.firebaseMessagingProvider = firebaseMessagingProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseRegistrationService get() {
    // Every call asks all six providers, in constructor parameter order, so a provider that builds
    // new objects on each request gives this service fresh ones.
    return newInstance(preferencesProvider.get(), feedServiceProvider.get(), resourcesProvider.get(), keyPairProviderProvider.get(), firebaseMessagingProvider.get(), contextProvider.get());
  }

  public static FirebaseRegistrationService_Factory create(Provider<TalsatraPreferences> preferencesProvider,
      Provider<FeedService> feedServiceProvider,
      Provider<Resources> resourcesProvider,
      Provider<KeyPairProvider> keyPairProviderProvider,
      Provider<FirebaseMessaging> firebaseMessagingProvider,
      Provider<Context> contextProvider) {
    return new FirebaseRegistrationService_Factory(preferencesProvider, feedServiceProvider, resourcesProvider, keyPairProviderProvider, firebaseMessagingProvider, contextProvider);
  }

  public static FirebaseRegistrationService newInstance(TalsatraPreferences preferences,
      FeedService feedService,
      Resources resources,
      KeyPairProvider keyPairProvider,
      FirebaseMessaging firebaseMessaging,
      Context context) {
    // Argument order here must match the FirebaseRegistrationService constructor. Resources and
    // Context arrive as separate inputs even though both come from the Android platform.
    return new FirebaseRegistrationService(preferences, feedService, resources, keyPairProvider, firebaseMessaging, context);
  }
}
