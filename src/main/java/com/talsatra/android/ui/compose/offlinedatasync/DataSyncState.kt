package com.talsatra.android.ui.compose.offlinedatasync

import com.talsatra.android.service.http.InAppBrowserAuthResponseException

/**
 * The state of an offline data sync. Settled states are persisted by their simple class name;
 * InProgress and ConnectionLostError are kept only in memory while a manual sync runs.
 */
sealed class DataSyncState {
    object Never : DataSyncState()

    object InProgress : DataSyncState()

    object Success : DataSyncState()

    object Cancelled : DataSyncState()

    /**
     * A failure caused by an expired session carries its auth exception; the user must sign in
     * again instead of retrying.
     */
    class Failed(val authException: InAppBrowserAuthResponseException? = null) : DataSyncState() {
        val allowRetry: Boolean
            get() = authException == null
    }

    /**
     * Set while the device went offline during a manual sync, until the user acknowledges it.
     */
    class ConnectionLostError(var acknowledged: Boolean = false) : DataSyncState()
}
