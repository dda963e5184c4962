package com.talsatra.android.ui.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.receivers.NetworkChangeReceiver;
import com.talsatra.android.service.receivers.NetworkChangeReceiverImpl;
import com.talsatra.android.ui.ActivityLock;

import javax.inject.Inject;

/**
 * A list that follows the app's connectivity: while it is shown, it is told when the app goes
 * offline ({@link #onLostConnectivity}), and a load that failed for being offline is handed to
 * {@link #onOfflineException}.
 */
public abstract class OfflineAwareListFragment extends AutoLoaderReattachFragment {
  @Inject NetworkChangeReceiver receiver;
  @Inject SessionManager session;
  @Inject ActivityLock lock;

  private NetworkChangeReceiverImpl.NetworkStatus lastStatus;

  private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      handleOnConnectivityChange();
    }
  };

  @Override
  public void onResume() {
    super.onResume();
    requireActivity().registerReceiver(connectivityReceiver, NetworkChangeReceiver.INTENT);
    handleOnConnectivityChange();
  }

  @Override
  public void onPause() {
    super.onPause();
    requireActivity().unregisterReceiver(connectivityReceiver);
  }

  /**
   * Reads the connectivity again; when the app has gone offline since it was last read,
   * {@link #onLostConnectivity}.
   */
  protected void handleOnConnectivityChange() {
    final Activity activity = getActivity();
    if (activity == null) {
      return;
    }
    final NetworkChangeReceiverImpl.NetworkStatus status = receiver.updateAndGetNetworkStatus(activity);
    final boolean lost = status == NetworkChangeReceiverImpl.NetworkStatus.OFFLINE
        && lastStatus != NetworkChangeReceiverImpl.NetworkStatus.OFFLINE;
    lastStatus = status;
    if (lost) {
      onLostConnectivity();
    }
  }

  /**
   * Called when the app has gone offline.
   */
  public void onLostConnectivity() {
  }

  /**
   * Called when loading the list failed because the app is offline.
   */
  protected void onOfflineException() {
    handleOnConnectivityChange();
  }

  /**
   * @return whether the list holds items from an earlier load, or null when it has not been
   *     loaded yet
   */
  protected abstract Boolean hasCachedItems();
}
