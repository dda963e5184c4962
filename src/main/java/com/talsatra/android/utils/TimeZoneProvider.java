/*
 * Holds the device time zone in a static field for getDeviceTimeZone. initialize registers the
 * receiver that refreshes the field, and without that call the field keeps its earlier value.
 */
package com.talsatra.android.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.TimeZone;

/**
 * The device's time zone, read again whenever the system says it changed.
 */
public final class TimeZoneProvider {

  private static volatile TimeZone deviceTimeZone = TimeZone.getDefault();

  private TimeZoneProvider() {
  }

  public static void initialize(final Context context) {
    deviceTimeZone = TimeZone.getDefault();
    context.registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(final Context receiverContext, final Intent intent) {
        // Clearing the default first makes the next getDefault read the zone from the system
        // again, instead of returning the old cached zone.
        TimeZone.setDefault(null);
        deviceTimeZone = TimeZone.getDefault();
      }
    }, new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED));
  }

  public static TimeZone getDeviceTimeZone() {
    return deviceTimeZone;
  }
}
