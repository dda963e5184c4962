/*
 * Tracks device location through the Play services fused provider and reports fixes and state
 * changes to a LocationListener. subscribe checks the location hardware feature and permissions,
 * then registers locationCallback for periodic high-accuracy updates. It also sends any cached
 * last location straight away so a fix can arrive before the first periodic one. The
 * requestedUpdates flag, set by subscribe and cleared by unsubscribe, keeps the callback from
 * being registered twice. getCurrentLocation is a separate one-shot query that does not depend on
 * a subscription.
 */
package com.talsatra.android.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import java.util.concurrent.TimeUnit
import timber.log.Timber

open class FusedLocationModule(lifecycle: Lifecycle, private val context: Context, private val listener: LocationListener) :
        LocationModule(lifecycle) {

    private val providerClient = LocationServices.getFusedLocationProviderClient(context)
    /**
     * Asks for high-accuracy updates every 5 seconds: TimeUnit turns 5 seconds into 5000, the
     * milliseconds value the builder takes.
     */
    private val locationRequest =
            LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, TimeUnit.SECONDS.toMillis(5))
                    .build()
    /**
     * True from a successful subscribe until unsubscribe, and read only by subscribe to detect a
     * repeat call.
     */
    private var requestedUpdates = false

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            Timber.d("onLocationResult: %s", result)
            listener.onLocationChanged(result.lastLocation!!)
        }

        // LOCATION_OFF is reported only when neither the network nor the GPS provider is enabled,
        // so an unavailable status with some provider still on stays silent. An available status
        // calls onLocationTrackingStarted again, so the listener can get that call several times.
        override fun onLocationAvailability(availability: LocationAvailability) {
            Timber.d("location availability: $availability")
            if (!availability.isLocationAvailable) {
                val providers = ContextCompat.getSystemService(context, LocationManager::class.java)?.let {
                    it.getProviders(true)
                } ?: run {
                    listener.onLocationDisabled(LocationListener.ErrorReason.NOT_SUPPORTED)
                    Timber.w("Location manager missing")
                    return
                }
                if (providers.none { it == LocationManager.NETWORK_PROVIDER || it == LocationManager.GPS_PROVIDER }) {
                    listener.onLocationDisabled(LocationListener.ErrorReason.LOCATION_OFF)
                    Timber.d("No providers available")
                }
            } else {
                listener.onLocationTrackingStarted()
            }
        }
    }

    override fun subscribe() {
        // A repeat call sends the started signal again without registering the callback a second
        // time.
        if (requestedUpdates) {
            listener.onLocationTrackingStarted()
            return
        }
        if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION)) {
            listener.onLocationDisabled(LocationListener.ErrorReason.NOT_SUPPORTED)
            Timber.d("Does not support location")
            return
        }
        // Either fine or coarse permission is enough. PERMISSION_NOT_GRANTED is reported only when
        // both are denied.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) !=
            PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            listener.onLocationDisabled(LocationListener.ErrorReason.PERMISSION_NOT_GRANTED)
            Timber.d("Permission failed")
            return
        }

        // The flag and the started signal are set before either asynchronous request is made, so
        // the listener hears "started" before any location arrives.
        requestedUpdates = true
        listener.onLocationTrackingStarted()

        // attempts to get a quick location lookup
        providerClient.lastLocation.addOnSuccessListener {
            // The cached location is null when none is stored, and then nothing is sent until the
            // periodic updates deliver a fix.
            it?.let { location ->
                listener.onLocationChanged(location)
            }
        }

        providerClient.requestLocationUpdates(locationRequest, locationCallback, null)
    }

    /**
     * Clearing the flag lets a later subscribe register the callback again.
     */
    override fun unsubscribe() {
        requestedUpdates = false
        providerClient.removeLocationUpdates(locationCallback)
    }

    @SuppressLint("MissingPermission")
    override fun getCurrentLocation(callback: (Location?) -> Unit) {
        val tokenSource = CancellationTokenSource()
        providerClient.getCurrentLocation(Priority.PRIORITY_BALANCED_POWER_ACCURACY, tokenSource.token)
            .addOnSuccessListener { location ->
                callback(location)
            }
            .addOnFailureListener { exception ->
                Timber.e("Failed to get current location: %s", exception.message)
                callback(null)
            }
    }
}
