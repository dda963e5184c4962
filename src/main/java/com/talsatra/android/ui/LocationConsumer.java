package com.talsatra.android.ui;

import android.location.Location;

/**
 * Receives the device's last known location, or why there is none.
 */
public interface LocationConsumer {

  /**
   * @param location the last location; null before the first fix
   */
  void onLocationSuccess(Location location);

  void onError(LocationModule.LocationListener.ErrorReason reason);
}
