package com.talsatra.android.service.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.database.DeviceStatusRepository;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Registered by the application for its whole life: on each connectivity change it tells the
 * device status repository whether the app is offline. The user's disconnected mode keeps the app
 * offline whatever the network.
 */
@Singleton
public class TalsatraAppNetworkChangeReceiver extends BroadcastReceiver {

  public static final IntentFilter INTENT = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

  private final DeviceStatusRepository deviceStatusRepository;
  private final TalsatraPreferences preferences;

  @Inject
  public TalsatraAppNetworkChangeReceiver(DeviceStatusRepository deviceStatusRepository,
      TalsatraPreferences preferences) {
    this.deviceStatusRepository = deviceStatusRepository;
    this.preferences = preferences;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    ConnectivityManager manager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
    boolean connected = info != null && info.isConnected();
    boolean offline = preferences.getDisconnectedModeEnabled() || !connected;
    Timber.d("Network change: offline %s", offline);
    deviceStatusRepository.updateOfflineState(offline);
  }
}
