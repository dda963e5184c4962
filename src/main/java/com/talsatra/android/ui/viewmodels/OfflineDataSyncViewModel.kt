/*
 * Feeds the offline data sync screen through LiveData: whether the device is offline, the current
 * account's sync state, the site branding read once at creation, and the auth exception carried by
 * a failed sync. The init block subscribes to the device's offline states. When an account is
 * signed in, it also shows any transient sync state and then follows that account's sync state
 * subject. All subscriptions share one CompositeDisposable, which onCleared clears. startSync and
 * retrySync hand the work to the download worker, while cancellation and error acknowledgement are
 * written back to the sync state repository.
 */
package com.talsatra.android.ui.viewmodels

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talsatra.android.BrandingStore
import com.talsatra.android.TalsatraPreferences
import com.talsatra.android.background.OfflineFormsDownloadWorker
import com.talsatra.android.database.DeviceStatusRepository
import com.talsatra.android.model.Branding
import com.talsatra.android.model.TalsatraInstant
import com.talsatra.android.service.AccountsProvider
import com.talsatra.android.service.AnalyticsService
import com.talsatra.android.service.DataSyncStateRepository
import com.talsatra.android.service.http.InAppBrowserAuthResponseException
import com.talsatra.android.service.tracing.TalsatraPerformanceService
import com.talsatra.android.ui.compose.offlinedatasync.DataSyncState
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import javax.inject.Inject

/**
 * Drives the offline data sync screen: starts a manual sync for the current account and turns the
 * account's sync state updates and the device's offline state into LiveData for the screen.
 */
class OfflineDataSyncViewModel @Inject constructor(
    private val deviceStatusRepository: DeviceStatusRepository,
    private val application: Application,
    private val performanceService: TalsatraPerformanceService,
    private val dataSyncStateRepository: DataSyncStateRepository,
    private val preferences: TalsatraPreferences,
    private val brandingStore: BrandingStore,
    private val analyticsService: AnalyticsService,
    private val talsatraInstant: TalsatraInstant,
    private val accountsProvider: AccountsProvider
) : ViewModel() {
    private val disposables = CompositeDisposable()
    /**
     * Seeded with the current offline flag so observers get a value before offlineStates first
     * emits.
     */
    private val offlineLiveData = MutableLiveData(deviceStatusRepository.offline)
    private val syncUiStateLiveData = MutableLiveData<DataSyncState>()
    private val siteBrandingLiveData = MutableLiveData<Branding?>(brandingStore.branding)
    private val authRequiredLiveData = MutableLiveData<InAppBrowserAuthResponseException?>()

    init {
        // postValue rather than setValue, since the stream's emissions are not tied here to the
        // main thread.
        disposables.add(deviceStatusRepository.offlineStates.subscribe { offlineLiveData.postValue(it) })
        val accountId = accountsProvider.currentAccount?.id
        // With no signed-in account nothing is observed, so syncUiState stays empty and startSync
        // only logs and returns.
        if (accountId != null) {
            // A manual sync started before this screen opened is still shown as running
            dataSyncStateRepository.getTransientSyncState(accountId)?.let { syncUiStateLiveData.value = it }
            dataSyncStateRepository.getDataSyncStateSubject(accountId)?.let { subject ->
                disposables.add(subject.subscribe({ info ->
                    val state = info.state
                    // A failure carrying an auth exception is published on authRequired before the
                    // state itself, so the screen can react to the sign-in problem; other failures
                    // only update the state.
                    if (state is DataSyncState.Failed && state.authException != null) {
                        authRequiredLiveData.postValue(state.authException)
                    }
                    syncUiStateLiveData.postValue(state)
                }) { Timber.e(it, "Error while observing the data sync state") })
            }
        }
    }

    val offline: LiveData<Boolean>
        get() = offlineLiveData

    val syncUiState: LiveData<DataSyncState>
        get() = syncUiStateLiveData

    val siteBranding: LiveData<Branding?>
        get() = siteBrandingLiveData

    val authRequired: LiveData<InAppBrowserAuthResponseException?>
        get() = authRequiredLiveData

    fun startSync() {
        if (accountsProvider.currentAccount == null) {
            Timber.e("No account signed in, data sync not started.")
            return
        }
        // Clears any earlier auth exception before the new run, so observers do not act again on a
        // stale one.
        authRequiredLiveData.value = null
        OfflineFormsDownloadWorker.startManualDataSync(
            dataSyncStateRepository,
            accountsProvider,
            performanceService,
            application
        )
    }

    fun retrySync() {
        startSync()
    }

    fun setCancelledState() {
        val accountId = accountsProvider.currentAccount?.id ?: return
        dataSyncStateRepository.updateStateAndNotify(DataSyncState.Cancelled, true, accountId)
    }

    fun acknowledgeConnectionLostError() {
        val accountId = accountsProvider.currentAccount?.id ?: return
        dataSyncStateRepository.acknowledgeConnectionLostError(accountId)
    }

    override fun onCleared() {
        // Drops the offline and sync-state subscriptions so they stop posting into this view
        // model's LiveData once it is cleared.
        disposables.clear()
        super.onCleared()
    }
}
