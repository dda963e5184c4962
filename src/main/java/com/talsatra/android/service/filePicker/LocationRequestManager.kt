package com.talsatra.android.service.filePicker

import android.location.Location
import com.talsatra.android.ui.LocationModule
import java.util.concurrent.CopyOnWriteArrayList

class LocationRequestManager {
    /** Manages blocking whether a location tagging request is already in progress for this photo picker component */
    private val pendingCallbacks: CopyOnWriteArrayList<LocationCallback> = CopyOnWriteArrayList()

    /**
     * Fetches the current location using the LocationModule passed in.
     *
     * @param callback A [LocationCallback] that will receive the [Location] when it is finished
     * @param locationModule A [LocationModule] that should provide the current [Location]
     */
    fun getCurrentLocation(callback: LocationCallback, locationModule: LocationModule?) {
        // Only one request runs at a time. A second callback arriving while one is pending is
        // dropped and never notified.
        if (pendingCallbacks.size >= 1) {
            return
        }
        if (locationModule == null) {
            callback.onCurrentLocationReceived(null)
            return
        }
        pendingCallbacks.add(callback)
        locationModule.getCurrentLocation { location ->
            pendingCallbacks.iterator().forEach { cb ->
                cb.onCurrentLocationReceived(location)
                // CopyOnWriteArrayList iterates over a snapshot, so removing during the loop does
                // not throw.
                pendingCallbacks.remove(cb)
            }
        }
    }

    interface LocationCallback {
        fun onCurrentLocationReceived(location: Location?)
    }
}
