/*
 * Builds an activity-result launcher that restarts the manual offline data sync when a launched
 * activity reports that a re-login finished. get registers the callback with
 * registerForActivityResult, so it must run before the caller reaches STARTED. The returned
 * launcher is then used to launch an Intent. Only a RESULT_OK result whose Intent carries
 * ACCOUNTS_UPDATE_TYPE equal to 2 starts the sync; every other result is ignored.
 */
package com.talsatra.android.ui.compose.offlinedatasync

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.talsatra.android.background.OfflineFormsDownloadWorker
import com.talsatra.android.service.AccountsProvider
import com.talsatra.android.service.DataSyncStateRepository
import com.talsatra.android.service.tracing.TalsatraPerformanceService
import javax.inject.Inject
import timber.log.Timber

open class DataSyncSessionRestoreHandler @Inject constructor() {

    /**
     * Each call registers a new launcher on the caller, so call it once per caller.
     */
    open fun get(
        caller: ActivityResultCaller,
        accountsProvider: AccountsProvider,
        dataSyncStateRepository: DataSyncStateRepository,
        performanceService: TalsatraPerformanceService,
        application: Application
    ): ActivityResultLauncher<Intent> {
        return caller.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                val intent = result.data
                // A missing extra yields the default -1, which never equals 2, so results without
                // it fall through without syncing.
                if (intent != null && intent.getIntExtra(
                    "ACCOUNTS_UPDATE_TYPE",
                    -1
                ) == 2
                ) {
                    // re-login finished -- start the manual sync again
                    Timber.d("Re-starting manual data sync after re-login.")
                    // The lambda captures these dependencies and holds them for as long as the
                    // registration lives.
                    OfflineFormsDownloadWorker.startManualDataSync(
                        dataSyncStateRepository,
                        accountsProvider,
                        performanceService,
                        application
                    )
                }
            }
        }
    }
}
