/*
 * Tracks whether the device has a connected network and combines that with the user's disconnected
 * mode setting. onReceive and updateAndGetNetworkStatus both read the system connectivity service
 * into a cached flag and then answer through getNetworkStatus, so the setting overrides every
 * reading. getNetworkStatus on its own returns the last cached reading.
 */
package com.talsatra.android.service.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talsatra.android.TalsatraPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Follows the connectivity broadcasts. The user's disconnected mode setting makes the app offline
 * whatever the network.
 */
@Singleton
public class NetworkChangeReceiverImpl extends BroadcastReceiver implements NetworkChangeReceiver {

  public enum NetworkStatus {
    ONLINE,
    OFFLINE
  }

  private final TalsatraPreferences preferences;
  /**
   * Starts true, so before the first update the status is ONLINE unless disconnected mode is on;
   * volatile so a write from one thread is seen by readers on others.
   */
  private volatile boolean connected = true;

  @Inject
  public NetworkChangeReceiverImpl(final TalsatraPreferences preferences) {
    this.preferences = preferences;
  }

  @Override
  public void onReceive(final Context context, final Intent intent) {
    updateAndGetNetworkStatus(context);
  }

  @Override
  public NetworkStatus getNetworkStatus() {
    if (preferences.getDisconnectedModeEnabled()) {
      return NetworkStatus.OFFLINE;
    }
    return connected ? NetworkStatus.ONLINE : NetworkStatus.OFFLINE;
  }

  @Override
  public NetworkStatus updateAndGetNetworkStatus(final Context context) {
    final ConnectivityManager manager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Having no service or no active network counts as disconnected.
    final NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
    connected = info != null && info.isConnected();
    Timber.d("Network connected: %s", connected);
    return getNetworkStatus();
  }
}
