package com.talsatra.android.ui

import android.location.Location
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

// Default lifecycle observer for abstract functions subscribe / unsubscribe
abstract class LocationModule(private val lifecycle: Lifecycle) : DefaultLifecycleObserver {
    private var isEnabled = false

    /**
     * Start using this module to listen for location changes. Subscription happens when the lifecycle resumes.
     */
    fun startListening() {
        // The observer is added on the main thread, as Lifecycle requires. If the owner is already
        // resumed when it is added, Lifecycle replays onResume, so subscribe runs without waiting
        // for the next resume.
        isEnabled = true
        // Listening for lifecycle to pause and resume
        Handler(Looper.getMainLooper()).post { lifecycle.addObserver(this) }
    }

    /**
     * Stop using this module for listening; unsubscribe is called in the process.
     */
    fun stopListening() {
        // Cleared before the posted removal runs, so an onResume delivered in between does not
        // subscribe again. Unsubscribe itself runs at once on the calling thread.
        isEnabled = false
        Handler(Looper.getMainLooper()).post { lifecycle.removeObserver(this) }
        unsubscribe()
    }

    // Subscribe / unsubscribe are abstract functions below, checking for isEnabled prevents
    // invoking them when the module is not currently enabled
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        if (isEnabled) {
            subscribe()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        if (isEnabled) {
            unsubscribe()
        }
    }

    abstract fun getCurrentLocation(callback: (Location?) -> Unit)

    protected abstract fun subscribe()

    protected abstract fun unsubscribe()

    interface LocationListener {
        fun onLocationChanged(location: Location)

        /**
         * Why the location is disabled.
         */
        fun onLocationDisabled(errorReason: ErrorReason)

        /**
         * Subscribed to location updates
         */
        fun onLocationTrackingStarted()

        // reasonName need not be unique: PERMISSION_NOT_GRANTED and LOCATION_OFF both report
        // NOT_AUTHORIZED.
        enum class ErrorReason(val reasonName: String) {
            /**
             * Location permissions aren't granted.
             */
            PERMISSION_NOT_GRANTED("NOT_AUTHORIZED"),

            /**
             * Location is off.
             */
            LOCATION_OFF("NOT_AUTHORIZED"),

            /**
             * Location module isn't available.
             */
            UNAVAILABLE("NOT_AVAILABLE"),

            /**
             * Location module isn't supported
             */
            NOT_SUPPORTED("NOT_SUPPORTED")
        }
    }
}
