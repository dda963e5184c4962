/*
 * Fills the five @Inject fields of TalsatraFirebaseMessagingService for Dagger. The service's
 * onCreate calls AndroidInjection.inject before super.onCreate, and that call leads to
 * injectMembers here. As a result, the preferences, network receiver, session, registration
 * service and notification service are set before onMessageReceived or onNewToken read them.
 * injectMembers asks each provider once and hands the value to a static method that writes a
 * single field.
 */
package com.talsatra.android.service;

import com.talsatra.android.PushNotificationService;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.service.receivers.NetworkChangeReceiver;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for TalsatraFirebaseMessagingService's @Inject fields.
 */
public final class TalsatraFirebaseMessagingService_MembersInjector implements MembersInjector<TalsatraFirebaseMessagingService> {
  private final Provider<TalsatraPreferences> preferencesProvider;

  private final Provider<NetworkChangeReceiver> networkChangeReceiverProvider;

  private final Provider<SessionManager> sessionProvider;

  private final Provider<FirebaseRegistrationService> firebaseRegistrationServiceProvider;

  private final Provider<PushNotificationService> notificationServiceProvider;

  /**
   * Only stores the providers; their values are obtained at each injection, not here.
   */
  public TalsatraFirebaseMessagingService_MembersInjector(Provider<TalsatraPreferences> preferencesProvider,
      Provider<NetworkChangeReceiver> networkChangeReceiverProvider, Provider<SessionManager> sessionProvider,
      Provider<FirebaseRegistrationService> firebaseRegistrationServiceProvider,
      Provider<PushNotificationService> notificationServiceProvider) {
    this.preferencesProvider = preferencesProvider;
    this.networkChangeReceiverProvider = networkChangeReceiverProvider;
    this.sessionProvider = sessionProvider;
    this.firebaseRegistrationServiceProvider = firebaseRegistrationServiceProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  public static MembersInjector<TalsatraFirebaseMessagingService> create(
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<NetworkChangeReceiver> networkChangeReceiverProvider, Provider<SessionManager> sessionProvider,
      Provider<FirebaseRegistrationService> firebaseRegistrationServiceProvider,
      Provider<PushNotificationService> notificationServiceProvider) {
    return new TalsatraFirebaseMessagingService_MembersInjector(preferencesProvider, networkChangeReceiverProvider,
        sessionProvider, firebaseRegistrationServiceProvider, notificationServiceProvider);
  }

  /**
   * Each call asks every provider again and overwrites all five fields, in the order they are
   * declared on the service.
   */
  @Override
  public void injectMembers(TalsatraFirebaseMessagingService instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectNetworkChangeReceiver(instance, networkChangeReceiverProvider.get());
    injectSession(instance, sessionProvider.get());
    injectFirebaseRegistrationService(instance, firebaseRegistrationServiceProvider.get());
    injectNotificationService(instance, notificationServiceProvider.get());
  }

  /**
   * The static inject methods assign the service's package-private fields directly. This works
   * only because the injector is in the same package, so making those fields private would break
   * injection.
   */
  public static void injectPreferences(TalsatraFirebaseMessagingService instance, TalsatraPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectNetworkChangeReceiver(TalsatraFirebaseMessagingService instance,
      NetworkChangeReceiver networkChangeReceiver) {
    instance.networkChangeReceiver = networkChangeReceiver;
  }

  /**
   * onNewToken checks isInitialized() on this session to decide whether to register the new token.
   */
  public static void injectSession(TalsatraFirebaseMessagingService instance, SessionManager session) {
    instance.session = session;
  }

  public static void injectFirebaseRegistrationService(TalsatraFirebaseMessagingService instance,
      FirebaseRegistrationService firebaseRegistrationService) {
    instance.firebaseRegistrationService = firebaseRegistrationService;
  }

  /**
   * Sets the service that onMessageReceived passes the message data to when notifications are
   * enabled.
   */
  public static void injectNotificationService(TalsatraFirebaseMessagingService instance,
      PushNotificationService notificationService) {
    instance.notificationService = notificationService;
  }
}
