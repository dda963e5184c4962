/*
 * Shows an error summary and an optional stack trace, both passed in as intent extras, on a
 * Compose screen, and keeps the signed-in session in check while the screen is in front. The
 * screen is built once in onCreate. Each onResume runs the shared timeout and authentication
 * checks, then subscribes to the current account's data sync state. A successful manual sync shows
 * a toast, and an auth failure starts the re-authentication flow through the launcher made in
 * onCreate. onPause drops the subscription, so every resume starts with exactly one live
 * subscription.
 */
package com.talsatra.android.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import com.talsatra.android.TalsatraPreferences
import com.talsatra.android.R
import com.talsatra.android.Utils
import com.talsatra.android.inject.module.ComposeDI
import com.talsatra.android.service.AccountsProvider
import com.talsatra.android.service.AnalyticsService
import com.talsatra.android.service.DataSyncStateRepository
import com.talsatra.android.service.tracing.TalsatraPerformanceService
import com.talsatra.android.ui.authdata.AuthDataManager
import com.talsatra.android.ui.compose.offlinedatasync.DataSyncSessionRestoreHandler
import com.talsatra.android.ui.compose.offlinedatasync.DataSyncState
import com.talsatra.android.utils.handleAuthenticationError
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

class ErrorDetailsComposeActivity : ComponentActivity() {

    companion object {
        /**
         * Intent extra keys the caller uses to pass the summary and stack trace; either may be
         * absent, and then the screen gets null for it.
         */
        const val EXTRA_ERROR_SUMMARY = "ERROR_SUMMARY"
        const val EXTRA_EXPRESSION_ERROR_STACKTRACE = "EXPRESSION_ERROR_STACKTRACE"

        /**
         * Request IDs derived from resource IDs, exposed as static fields for Java callers.
         */
        @JvmField
        val EXPRESSION_ERROR = Utils.toRequestId(R.id.error_details_expression_error)
        @JvmField
        val UNSUPPORTED_ERROR = Utils.toRequestId(R.id.error_details_unsupported_error)
    }

    @Inject
    lateinit var accountsProvider: AccountsProvider

    @Inject
    lateinit var authDataManager: AuthDataManager

    @Inject
    lateinit var dataSyncStateRepository: DataSyncStateRepository

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var performanceService: TalsatraPerformanceService

    @Inject
    lateinit var preferences: TalsatraPreferences

    @Inject
    lateinit var dataSyncSessionRestoreHandler: DataSyncSessionRestoreHandler

    /**
     * Holds the sync-state subscription made in onResume; it is cleared, not disposed, in onPause
     * so it can take a new subscription on the next resume.
     */
    private var dataSyncResultDisposable = CompositeDisposable()
    /**
     * Set in onCreate and later handed to handleAuthenticationError; it must exist before the
     * first onResume can report a session timeout.
     */
    private lateinit var dataSyncSessionHandler: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val errorSummary = intent.getStringExtra(EXTRA_ERROR_SUMMARY)
        val expressionErrorStackTrace = intent.getStringExtra(EXTRA_EXPRESSION_ERROR_STACKTRACE)

        dataSyncSessionHandler = dataSyncSessionRestoreHandler.get(
            this,
            accountsProvider,
            dataSyncStateRepository,
            performanceService,
            application
        )

        setContent {
            ComposeDI {
                ErrorDetailsScreen(errorSummary, expressionErrorStackTrace)
            }
        }

        // Makes the window ignore touches while another window covers it.
        window.decorView.filterTouchesWhenObscured = true
    }

    override fun onResume() {
        super.onResume()

        BaseTalsatraActivity.checkSessionTimeOutOrUpdateActivity(
            this,
            preferences,
            accountsProvider,
            analyticsService
        )
        // Runs before the subscription, so an unauthenticated user is sent away before any sync
        // events are handled.
        BaseTalsatraActivity.finishActivityIfUserIsNotAuthenticated(this)

        // With no current account there is nothing to watch, so no subscription is made.
        val currentAccount = accountsProvider.getCurrentAccount() ?: return
        val accountId = currentAccount.id
        val dataSyncStateSubject = dataSyncStateRepository.getDataSyncStateSubject(accountId)
        if (dataSyncStateSubject == null) {
            Timber.e("Data sync state subject is null for account: %d", currentAccount.id)
            return
        }
        dataSyncResultDisposable.add(
            dataSyncStateSubject.subscribe { dataSyncStateInfo ->
                if (dataSyncStateInfo.isManualSyncSuccess()) {
                    // Posted to the main thread because the subject may emit on a background
                    // thread, and a Toast must be shown from the UI thread.
                    runOnUiThread { Toast.makeText(this, getString(R.string.syncing_complete), Toast.LENGTH_LONG).show() }
                } else if (isSessionTimeout(dataSyncStateInfo.state)) {
                    // The cast and the non-null assertion hold because isSessionTimeout has just
                    // confirmed a Failed state with a non-null authException.
                    val authException = (dataSyncStateInfo.state as DataSyncState.Failed).authException!!
                    val idpLoginUrl = authException.tokenUrl
                    val idpValidateUrl = authException.contextUrl
                    val isReportingExtendedServiceNeeded = true
                    val isKioskMode = preferences.isKioskModeEnabled()
                    val currentDiscoverableSiteStub = currentAccount.currentDiscoverableSiteStub
                    handleAuthenticationError(
                        currentAccount,
                        this,
                        idpLoginUrl,
                        idpValidateUrl,
                        isReportingExtendedServiceNeeded,
                        isKioskMode,
                        currentDiscoverableSiteStub,
                        authDataManager,
                        dataSyncSessionHandler
                    )
                }
            }
        )
    }

    /**
     * True only for a Failed state that carries an auth exception; other failures are ignored by
     * the subscriber.
     */
    private fun isSessionTimeout(dataSyncResult: DataSyncState) =
        dataSyncResult is DataSyncState.Failed && dataSyncResult.authException != null

    public override fun onPause() {
        super.onPause()
        // Stops sync events from reaching a paused activity; without this, each resume would add
        // another subscriber and repeat toasts or login prompts.
        dataSyncResultDisposable.clear()
    }
}
