/*
 * Tracks location through the platform LocationManager, with the network and GPS providers feeding
 * one shared android.location.LocationListener. That listener forwards each fix to the app's
 * LocationListener and turns provider enable and disable events into started or LOCATION_OFF
 * signals. subscribe checks for the manager, the location feature and fine permission before
 * registering. The requestedUpdates flag stops a repeat subscribe from registering twice, and
 * unsubscribe clears it. getCurrentLocation is a one-shot query that prefers GPS and falls back to
 * the last known location on older API levels.
 */
package com.talsatra.android.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import timber.log.Timber

class GpsLocationModule(lifecycle: Lifecycle, private val context: Context, private val listener: LocationListener) :
        LocationModule(lifecycle) {

    /**
     * Set by a successful subscribe and cleared by unsubscribe, so a repeat subscribe only
     * re-sends the started signal.
     */
    private var requestedUpdates = false
    /**
     * One instance serves both providers, so the single removeUpdates call in unsubscribe drops
     * both registrations.
     */
    private val locationListener = object : android.location.LocationListener {
        override fun onLocationChanged(location: Location) {
            Timber.d("onLocationChanged: %s", location)
            listener.onLocationChanged(location)
        }

        // Only logged. Status changes do not reach the app listener.
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
            Timber.d("onStatusChanged($provider, $status, extras)")
        }

        // Any provider coming back on, network or GPS, reports started.
        override fun onProviderEnabled(provider: String) {
            Timber.d("onProviderEnabled($provider)")
            listener.onLocationTrackingStarted()
        }

        override fun onProviderDisabled(provider: String) {
            Timber.d("onProviderDisabled($provider)")
            // A missing LocationManager gives an empty list, which counts as no provider enabled
            // and so reports LOCATION_OFF.
            val providers = ContextCompat.getSystemService(context, LocationManager::class.java)?.getProviders(true) ?: listOf()
            if (providers.none { it == LocationManager.NETWORK_PROVIDER || it == LocationManager.GPS_PROVIDER }) {
                listener.onLocationDisabled(LocationListener.ErrorReason.LOCATION_OFF)
                Timber.d("No providers available")
            }
        }
    }

    override fun subscribe() {
        if (requestedUpdates) {
            listener.onLocationTrackingStarted()
            return
        }
        // This check comes before the feature check, so a missing manager reports NOT_SUPPORTED
        // from this branch.
        val locationManager = ContextCompat.getSystemService(context, LocationManager::class.java)
        if (locationManager == null) {
            Timber.w("No location manager")
            listener.onLocationDisabled(LocationListener.ErrorReason.NOT_SUPPORTED)
            return
        }
        if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION)) {
            listener.onLocationDisabled(LocationListener.ErrorReason.NOT_SUPPORTED)
            Timber.d("Does not support location")
            return
        }
        // Only fine permission is accepted here. Coarse permission alone reports
        // PERMISSION_NOT_GRANTED, unlike FusedLocationModule.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            listener.onLocationDisabled(LocationListener.ErrorReason.PERMISSION_NOT_GRANTED)
            Timber.d("Permission failed")
            return
        }

        requestedUpdates = true
        listener.onLocationTrackingStarted()

        // Passing false lists providers whether they are enabled or not, so a provider that is off
        // now is still registered.
        val providers = locationManager.getProviders(false)
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            // A zero minimum time and zero minimum distance ask for every fix. With both providers
            // registered, network and GPS fixes reach the same listener interleaved.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0f, locationListener)
        }
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0f, locationListener)
        }
    }

    @SuppressLint("MissingPermission")
    override fun getCurrentLocation(callback: (Location?) -> Unit) {
        val locationManager = ContextCompat.getSystemService(context, LocationManager::class.java)
        if (locationManager == null) {
            callback(null)
            return
        }

        // Only enabled providers are considered, and GPS wins. For example, enabled [gps, network]
        // picks gps, [network, passive] picks network, and a list with neither gives null.
        val providers = locationManager.getProviders(true)
        val provider = if (providers.contains(LocationManager.GPS_PROVIDER)) {
            LocationManager.GPS_PROVIDER
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            LocationManager.NETWORK_PROVIDER
        } else {
            callback(null)
            return
        }

        try {
            // From API 30 a fresh fix is requested, with the callback run on the main executor.
            // Older versions return the last known location, which may be null or old.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                locationManager.getCurrentLocation(provider, null, ContextCompat.getMainExecutor(context)) { location ->
                    callback(location)
                }
            } else {
                val location = locationManager.getLastKnownLocation(provider)
                callback(location)
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to get current or last known location.")
            callback(null)
        }
    }

    override fun unsubscribe() {
        // When the manager is missing, only the flag is cleared.
        ContextCompat.getSystemService(context, LocationManager::class.java)?.removeUpdates(locationListener)
        requestedUpdates = false
    }
}
