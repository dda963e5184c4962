/*
 * Tracks offline data sync state per account: a PublishSubject per account id carries state
 * updates to subscribers, a transient map holds the in-flight manual sync state, and preferences
 * hold the persisted state and timestamp. An account must be registered through
 * initializeStateForAccount or initializeStateForCurrentAccount before updateStateAndNotify will
 * act on it, and unknown ids are logged and ignored. offlineStatusChanged, fed by the device
 * status subscription, turns a manual InProgress into ConnectionLostError when the device goes
 * offline and back into InProgress when it returns. performCleanup clears that subscription, while
 * the delete methods drop per-account state.
 */
package com.talsatra.android.service

import com.talsatra.android.TalsatraPreferences
import com.talsatra.android.database.DeviceStatusRepository
import com.talsatra.android.model.Account
import com.talsatra.android.ui.compose.offlinedatasync.DataSyncState
import com.talsatra.android.ui.compose.offlinedatasync.DataSyncState.Cancelled
import com.talsatra.android.ui.compose.offlinedatasync.DataSyncState.ConnectionLostError
import com.talsatra.android.ui.compose.offlinedatasync.DataSyncState.Failed
import com.talsatra.android.ui.compose.offlinedatasync.DataSyncState.InProgress
import com.talsatra.android.ui.compose.offlinedatasync.DataSyncState.Never
import com.talsatra.android.ui.compose.offlinedatasync.DataSyncState.Success
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import timber.log.Timber

@Singleton
open class DataSyncStateRepository @Inject constructor(
    private val preferences: TalsatraPreferences,
    private val accountsProvider: Provider<AccountsProvider>,
    private val deviceStatusRepository: DeviceStatusRepository
) {

    data class DataSyncStateInfo(val state: DataSyncState, val isManualSync: Boolean) {
        fun isManualSyncSuccess(): Boolean {
            // Success alone is not enough; a background sync success returns false here.
            return state == DataSyncState.Success && isManualSync
        }
    }

    // keyed on account ID
    private val dataSyncStateMap = mutableMapOf<Long, PublishSubject<DataSyncStateInfo>>()

    // keyed on account ID.
    private var currentTransientStateMap = mutableMapOf<Long, DataSyncState?>()
    private var disposables = CompositeDisposable()
    /**
     * Returns null until the account has been initialized, or after its state is deleted.
     */
    open fun getDataSyncStateSubject(accountId: Long): PublishSubject<DataSyncStateInfo>? {
        return dataSyncStateMap[accountId]
    }

    private fun publishDataSyncStateUpdate(accountId: Long, state: DataSyncStateInfo) {
        // A PublishSubject does not replay, so only subscribers present at this call see the
        // update; unregistered accounts are skipped without a log.
        dataSyncStateMap[accountId]?.onNext(state)
    }

    open fun initializeStateForCurrentAccount(account: Account?) {
        account?.id?.let { initializeStateForAccount(it) }
        disposables.add(deviceStatusRepository.offlineStates.subscribe(this::offlineStatusChanged))
    }

    open fun initializeStateForAccount(accountId: Long) {
        // Re-initializing replaces the subject, so earlier subscribers stop getting updates for
        // this account.
        dataSyncStateMap[accountId] = PublishSubject.create<DataSyncStateInfo>()
        currentTransientStateMap[accountId] = null
    }

    internal fun offlineStatusChanged(offline: Boolean) {
        val account = accountsProvider.get().currentAccount
        // Only acts while a manual sync has left a transient state for the current account.
        if (account != null &&
            currentTransientStateMap[account.id] != null &&
            dataSyncStateMap[account.id] != null
        ) {
            Timber.d("Offline status changed to $offline during a manual data sync. Current state: $currentTransientStateMap")
            // Example: a manual sync sets InProgress, the device goes offline and the state
            // becomes ConnectionLostError; coming back online restores InProgress.
            if (offline && currentTransientStateMap[account.id] is InProgress) {
                updateStateAndNotify(DataSyncState.ConnectionLostError(), true, account.id)
            } else if (!offline && currentTransientStateMap[account.id] is ConnectionLostError) {
                updateStateAndNotify(DataSyncState.InProgress, true, account.id)
            }
        }
    }

    open fun updateStateAndNotify(newState: DataSyncState, isManualSync: Boolean, accountId: Long) {
        Timber.d("Offline data sync state to $newState. isManualSync: $isManualSync")
        // oldState is read before the map changes so the Success branch can see the state it
        // replaces.
        val oldState = currentTransientStateMap[accountId]
        if (!dataSyncStateMap.containsKey(accountId)) {
            Timber.e("Unrecognized account id $accountId. Skipping state update. Available accounts: $dataSyncStateMap.")
            return
        }

        when (newState) {
            Success -> {
                if (oldState is ConnectionLostError) {
                    Timber.e("Unexpected sync state transition from ConnectionLostError to Success. isManualSync: $isManualSync")
                }
                currentTransientStateMap[accountId] = null
                // Success is the only state that stamps a sync time; Never clears it to null.
                preferences.setOfflineDataSyncTimestamp(accountId, System.currentTimeMillis())
                preferences.setOfflineDataSyncState(accountId, newState)
                publishDataSyncStateUpdate(accountId, DataSyncStateInfo(Success, isManualSync))
            }

            Never -> {
                currentTransientStateMap[accountId] = null
                // Never resets regardless of isManualSync and is always published as non-manual.
                publishDataSyncStateUpdate(accountId, DataSyncStateInfo(Never, false))
                preferences.setOfflineDataSyncState(accountId, Never)
                preferences.setOfflineDataSyncTimestamp(accountId, null)
            }

            Cancelled -> {
                currentTransientStateMap[accountId] = null
                // A non-manual cancel only clears the transient state, without persisting or
                // publishing.
                if (isManualSync) {
                    preferences.setOfflineDataSyncState(accountId, newState)
                    publishDataSyncStateUpdate(accountId, DataSyncStateInfo(Cancelled, isManualSync))
                }
            }

            InProgress -> {
                // Background progress leaves no transient state, so offlineStatusChanged ignores
                // background syncs.
                if (isManualSync) {
                    currentTransientStateMap[accountId] = InProgress
                    publishDataSyncStateUpdate(accountId, DataSyncStateInfo(InProgress, isManualSync))
                }
                // the in-progress state is not persisted in preferences
            }

            is Failed -> {
                // Clearing the transient state ends connection tracking for this account even when
                // the failure is not published.
                currentTransientStateMap[accountId] = null
                if (isManualSync) {
                    // failures caused by an auth exception are not persisted
                    if (newState.authException == null) {
                        preferences.setOfflineDataSyncState(accountId, newState)
                    }
                    publishDataSyncStateUpdate(accountId, DataSyncStateInfo(Failed(newState.authException), isManualSync))
                }
            }

            is ConnectionLostError -> {
                if (isManualSync) {
                    // The transient state is kept so a later online event in offlineStatusChanged
                    // can move it back to InProgress.
                    currentTransientStateMap[accountId] = ConnectionLostError()
                    publishDataSyncStateUpdate(accountId, DataSyncStateInfo(ConnectionLostError(), isManualSync))
                }
            }
        }
    }

    open fun getPersistedSyncState() = preferences.offlineDataSyncState

    open fun getTransientSyncState(accountId: Long) = currentTransientStateMap[accountId]

    open fun resetDataSyncState(id: Long) {
        updateStateAndNotify(DataSyncState.Never, false, id)
    }

    fun performCleanup() {
        disposables.clear()
    }

    open fun acknowledgeConnectionLostError(accountId: Long) {
        val state = currentTransientStateMap[accountId]
        if (state != null && state is DataSyncState.ConnectionLostError) {
            // The flag is set on the stored instance, so it holds until the next state replaces
            // that instance.
            state.acknowledged = true
        }
    }

    open fun deleteDataSyncStateForId(id: Long?) {
        // With the subject gone, later updates for this id log an unrecognized-account error and
        // return.
        dataSyncStateMap.remove(id)
        currentTransientStateMap.remove(id)
    }

    open fun deleteAllDataSyncStates() {
        dataSyncStateMap.clear()
        currentTransientStateMap.clear()
    }
}
