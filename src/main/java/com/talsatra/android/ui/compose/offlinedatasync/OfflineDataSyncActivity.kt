/*
 * Hosts the offline data sync Compose screen and turns sync state changes from the view model into
 * a toast or dialogs. In onCreate, the screen security service is notified first, the view model
 * is then obtained from the injected factory, and its syncUiState is observed before the content
 * is set. Resume and pause are forwarded to the same service. Every new state first dismisses any
 * open connection-error dialog before reacting.
 */
package com.talsatra.android.ui.compose.offlinedatasync

import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.talsatra.android.R
import com.talsatra.android.inject.module.ComposeDI
import com.talsatra.android.service.ScreenSecurityService
import com.talsatra.android.ui.viewmodels.OfflineDataSyncViewModel
import javax.inject.Inject

class OfflineDataSyncActivity : ComponentActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var screenSecurityService: ScreenSecurityService

    /**
     * Assigned in onCreate and read by the observer, the screen and the dialog button callbacks,
     * so it must not be touched before onCreate runs.
     */
    internal lateinit var viewModel: OfflineDataSyncViewModel

    /**
     * Only the connection-error dialog is kept here so the next emitted state can dismiss it; the
     * failure dialog is not stored and is not dismissed by later states.
     */
    private var connectionErrorDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenSecurityService.onActivityCreate(this)

        viewModel = ViewModelProvider(this, viewModelFactory).get(OfflineDataSyncViewModel::class.java)
        // The observer is bound to this activity's lifecycle, so states are delivered only while
        // it is started.
        viewModel.syncUiState.observe(this) { dataSyncUiModel ->
            connectionErrorDialog?.dismiss()
            when (dataSyncUiModel) {
                DataSyncState.Success -> Toast.makeText(this, R.string.syncing_complete, Toast.LENGTH_LONG).show()
                is DataSyncState.Failed -> showFailureDialog(dataSyncUiModel.allowRetry)
                is DataSyncState.ConnectionLostError -> showConnectionErrorDialog()
                else -> {
                    // We don't need to handle other data sync ui states in this activity
                }
            }
        }

        setContent {
            ComposeDI {
                OfflineDataSyncScreen(viewModel)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        screenSecurityService.onActivityResume(this)
    }

    override fun onPause() {
        super.onPause()
        screenSecurityService.onActivityPause(this)
    }

    /**
     * The dialog cannot be cancelled by back or outside touch, so the user must press cancel, or
     * retry when allowRetry is true.
     */
    private fun showFailureDialog(allowRetry: Boolean) {
        val builder = AlertDialog.Builder(this)
            .setTitle(R.string.sync_failed)
            .setMessage(R.string.sync_failed_details)
            .setNegativeButton(R.string.cancel) { _, _ ->
                viewModel.setCancelledState()
            }
            .setCancelable(false)

        if (allowRetry) {
            builder.setPositiveButton(R.string.sync_failed_retry) { _, _ -> viewModel.retrySync() }
        }
        builder.show()
    }

    /**
     * Closing with the button or cancelling the dialog both report the acknowledgement to the view
     * model, so either way out clears the error.
     */
    private fun showConnectionErrorDialog() {
        connectionErrorDialog = AlertDialog.Builder(this)
            .setTitle(R.string.manual_sync_connectivity_error_dialog_title)
            .setMessage(R.string.manual_sync_connectivity_error_dialog_message)
            .setNegativeButton(R.string.close) { _, _ -> viewModel.acknowledgeConnectionLostError() }
            .setOnCancelListener {
                viewModel.acknowledgeConnectionLostError()
            }.create()
        connectionErrorDialog?.show()
    }
}
