/*
 * Hosts the Compose settings screen and ties it to the screen-security, lock and session services
 * across the activity lifecycle. onCreate gets the SettingsViewModel, builds a launcher for
 * restoring a data sync session, sets the Compose content and observes license lists to show a
 * dialog. Every onResume re-checks the session and authentication, then subscribes to the current
 * account's data sync state. That subscription shows a toast when a manual sync succeeds and sends
 * auth failures to handleAuthenticationError. onPause clears the subscriptions, so they exist only
 * while the activity is resumed.
 */
package com.talsatra.android.ui.compose.settings

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsatra.android.TalsatraPreferences
import com.talsatra.android.R
import com.talsatra.android.inject.module.ComposeDI
import com.talsatra.android.model.License
import com.talsatra.android.service.AccountsProvider
import com.talsatra.android.service.AnalyticsService
import com.talsatra.android.service.DataSyncStateRepository
import com.talsatra.android.service.ScreenSecurityService
import com.talsatra.android.service.tracing.TalsatraPerformanceService
import com.talsatra.android.ui.ActivityLock
import com.talsatra.android.ui.BaseTalsatraActivity
import com.talsatra.android.ui.adapters.LicenseAdapter
import com.talsatra.android.ui.authdata.AuthDataManager
import com.talsatra.android.ui.compose.offlinedatasync.DataSyncSessionRestoreHandler
import com.talsatra.android.ui.compose.offlinedatasync.DataSyncState
import com.talsatra.android.ui.viewmodels.SettingsViewModel
import com.talsatra.android.utils.handleAuthenticationError
import com.talsatra.android.widget.recyclerview.DividerItemDecoration
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import javax.inject.Inject

class SettingsComposeActivity : ComponentActivity() {
    @Inject lateinit var accountsProvider: AccountsProvider
    @Inject lateinit var analyticsService: AnalyticsService
    @Inject lateinit var authDataManager: AuthDataManager
    @Inject lateinit var dataSyncSessionRestoreHandler: DataSyncSessionRestoreHandler
    @Inject lateinit var dataSyncStateRepository: DataSyncStateRepository
    @Inject lateinit var lock: ActivityLock
    @Inject lateinit var performanceService: TalsatraPerformanceService
    @Inject lateinit var preferences: TalsatraPreferences
    @Inject lateinit var screenSecurityService: ScreenSecurityService

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    internal lateinit var viewModel: SettingsViewModel
    /**
     * Built once in onCreate and later handed to handleAuthenticationError, so the authentication
     * flow can launch through it.
     */
    private lateinit var dataSyncSessionHandler: ActivityResultLauncher<Intent>

    /**
     * Holds the subscriptions made in onResume. onPause calls clear rather than dispose, so the
     * same container can accept new subscriptions on the next resume.
     */
    private val dataSyncResultDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen security service is notified at create, resume and pause, in step with the
        // matching lifecycle callbacks.
        screenSecurityService.onActivityCreate(this)
        viewModel =
            ViewModelProvider(this, viewModelFactory).get(SettingsViewModel::class.java)

        dataSyncSessionHandler =
            dataSyncSessionRestoreHandler.get(
                this,
                accountsProvider,
                dataSyncStateRepository,
                performanceService,
                application,
            )

        setContent { ComposeDI { SettingsScreen(viewModel) } }

        // The activity is the lifecycle owner, so licenses are only delivered while it is active.
        // Each emitted list builds and shows a new dialog.
        viewModel.showLicenses.observe(this) { showLicenseDialog(it) }

        // Ignore touches delivered while another window covers this one
        window.decorView.filterTouchesWhenObscured = true
    }

    override fun onResume() {
        super.onResume()
        screenSecurityService.onActivityResume(this)
        BaseTalsatraActivity.checkSessionTimeOutOrUpdateActivity(this, preferences, accountsProvider, analyticsService)
        BaseTalsatraActivity.finishActivityIfUserIsNotAuthenticated(this)
        lock.activityResumed(this)
        viewModel.checkPasscode()

        // Without a current account no sync subscription is made, though the session and passcode
        // checks above have already run.
        val currentAccount = accountsProvider.currentAccount ?: return
        val dataSyncStateSubject =
            dataSyncStateRepository.getDataSyncStateSubject(currentAccount.id)
        // A missing subject is only logged, and nothing is retried until the next onResume.
        if (dataSyncStateSubject == null) {
            Timber.e("Data sync state subject is null for account: %d", currentAccount.id)
            return
        }
        dataSyncResultDisposable.add(
            dataSyncStateSubject.subscribe { dataSyncResult ->
                when {
                    dataSyncResult.isManualSyncSuccess() -> {
                        // The subject may emit on any thread, so the toast is posted to the UI
                        // thread.
                        runOnUiThread {
                            Toast.makeText(
                                    this,
                                    getString(R.string.syncing_complete),
                                    Toast.LENGTH_LONG,
                                )
                                .show()
                        }
                    }
                    // The branches are tested in order, and a state matching neither is ignored.
                    // For example, a Failed state whose authException is null produces no toast
                    // and no auth handling.
                    isDataSyncSessionTimeoutError(dataSyncResult.state) -> {
                        // The cast and the !! rely on isDataSyncSessionTimeoutError having just
                        // confirmed a Failed state with a non-null authException.
                        val failedState = dataSyncResult.state as DataSyncState.Failed
                        val authException = failedState.authException!!
                        handleAuthenticationError(
                            currentAccount,
                            this,
                            authException.tokenUrl,
                            authException.contextUrl,
                            true,
                            preferences.isKioskModeEnabled,
                            currentAccount.currentDiscoverableSiteStub,
                            authDataManager,
                            dataSyncSessionHandler,
                        )
                    }
                }
            }
        )
    }

    /**
     * Only Failed states that carry an auth exception count as a session timeout. Other failures
     * fall through.
     */
    private fun isDataSyncSessionTimeoutError(dataSyncResult: DataSyncState): Boolean {
        return dataSyncResult is DataSyncState.Failed && dataSyncResult.authException != null
    }

    override fun onPause() {
        super.onPause()
        screenSecurityService.onActivityPause(this)
        lock.activityPaused()
        // Without this clear, every resume would add another subscriber, and a single sync result
        // would produce repeated toasts or auth prompts.
        dataSyncResultDisposable.clear()
    }

    private fun showLicenseDialog(licenses: List<License>) {
        // The parent is null because the AlertDialog supplies the container for this view once it
        // is set.
        val licenseDialog = layoutInflater.inflate(R.layout.license_dialog, null)

        with(licenseDialog.findViewById<RecyclerView>(R.id.license_recycler)!!) {
            layoutManager = LinearLayoutManager(this@SettingsComposeActivity)
            adapter = LicenseAdapter(licenses)
            addItemDecoration(DividerItemDecoration(this@SettingsComposeActivity, 1))
        }

        // The close button has no listener, so pressing it just dismisses the dialog.
        return AlertDialog.Builder(this@SettingsComposeActivity)
            .setView(licenseDialog)
            .setTitle(R.string.licenses)
            .setPositiveButton(R.string.close, null)
            .create()
            .show()
    }
}
