package com.talsatra.android.service;

import androidx.annotation.NonNull;

import com.talsatra.android.PushNotificationService;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.service.receivers.NetworkChangeReceiver;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import javax.inject.Inject;

import dagger.android.AndroidInjection;
import timber.log.Timber;

/**
 * Receives Firebase push messages and token changes: messages become notifications, and a new
 * token is registered with the server.
 */
public class TalsatraFirebaseMessagingService extends FirebaseMessagingService {

  @Inject TalsatraPreferences preferences;
  @Inject NetworkChangeReceiver networkChangeReceiver;
  @Inject SessionManager session;
  @Inject FirebaseRegistrationService firebaseRegistrationService;
  @Inject PushNotificationService notificationService;

  @Override
  public void onCreate() {
    AndroidInjection.inject(this);
    super.onCreate();
  }

  /**
   * Messages are dropped while the user has turned notifications off.
   */
  @Override
  public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
    // A message has just arrived, so the network status is read again.
    networkChangeReceiver.updateAndGetNetworkStatus(this);
    if (!preferences.areNotificationsEnabled()) {
      Timber.d("Notifications are disabled, push message dropped.");
      return;
    }
    notificationService.showNotification(remoteMessage.getData());
  }

  /**
   * A new token is registered only once a session exists; otherwise the session's start
   * registers the current token.
   */
  @Override
  public void onNewToken(@NonNull String token) {
    if (session.isInitialized()) {
      firebaseRegistrationService.registerNotificationToken(token);
    }
  }
}
