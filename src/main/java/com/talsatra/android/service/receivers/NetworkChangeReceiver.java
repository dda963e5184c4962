package com.talsatra.android.service.receivers;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Knows whether the app can reach the network.
 */
public interface NetworkChangeReceiver {

  /**
   * The broadcasts that tell of a change in connectivity.
   */
  IntentFilter INTENT = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

  /**
   * @return the status last seen
   */
  NetworkChangeReceiverImpl.NetworkStatus getNetworkStatus();

  /**
   * Reads the connectivity now, keeps it and returns it.
   */
  NetworkChangeReceiverImpl.NetworkStatus updateAndGetNetworkStatus(Context context);
}
