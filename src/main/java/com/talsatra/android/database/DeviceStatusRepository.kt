/*
 * Holds the device's offline flag in a BehaviorSubject that starts at false. updateOfflineState
 * pushes each new value, offline reads the latest one, and offlineStates gives each subscriber the
 * current value, then emits only changes, keeping the newest value under backpressure.
 */
package com.talsatra.android.database

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
open class DeviceStatusRepository @Inject constructor() {
    private val offlineSubject = BehaviorSubject.createDefault(false)

    open val offline get() = offlineSubject.value ?: false

    open val offlineStates: Flowable<Boolean>
        get() = offlineSubject
            .toFlowable(BackpressureStrategy.LATEST)
            .distinctUntilChanged()

    open fun updateOfflineState(isOffline: Boolean) = offlineSubject.onNext(isOffline)
}
