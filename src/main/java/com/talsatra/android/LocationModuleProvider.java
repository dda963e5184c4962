package com.talsatra.android;

import android.app.Application;

import androidx.lifecycle.Lifecycle;

import com.talsatra.android.ui.FusedLocationModule;
import com.talsatra.android.ui.GpsLocationModule;
import com.talsatra.android.ui.LocationModule;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Makes the location source for a screen: Google Play services' fused location where the device
 * has Play services, else the platform's GPS provider.
 */
public class LocationModuleProvider {
  private final Application application;

  public LocationModuleProvider(Application application) {
    this.application = application;
  }

  public LocationModule create(Lifecycle lifecycle, LocationModule.LocationListener listener) {
    boolean playServices = GoogleApiAvailability.getInstance()
        .isGooglePlayServicesAvailable(application) == ConnectionResult.SUCCESS;
    return playServices
        ? new FusedLocationModule(lifecycle, application, listener)
        : new GpsLocationModule(lifecycle, application, listener);
  }
}
