/*
 * Builds the diagnostics part of the settings screen. It lets the user toggle performance
 * monitoring and diagnostics collection, copy and share the diagnostics log, and copy the
 * installation ID. DiagnosticsSection takes its services from composition locals and mirrors two
 * preference flags in saveable state. It also fetches the installation ID once, which is then used
 * for display, for analytics and for starting diagnostics. Sharing goes through shareLogContents,
 * which builds a share intent for the log file and notifies the activity lock before opening a
 * chooser.
 */
package com.talsatra.android.ui.compose.settings

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.talsatra.android.R
import com.talsatra.android.inject.module.LocalActivityLock
import com.talsatra.android.inject.module.LocalAnalyticsService
import com.talsatra.android.inject.module.LocalTalsatraPreferences
import com.talsatra.android.inject.module.LocalClientFeatures
import com.talsatra.android.inject.module.LocalClipboardProvider
import com.talsatra.android.inject.module.LocalDiagnosticsService
import com.talsatra.android.inject.module.LocalFirebaseInstallationIdProvider
import com.talsatra.android.inject.module.LocalIntentProvider
import com.talsatra.android.service.FileManager
import com.talsatra.android.service.FirebaseInstallationIdProvider
import com.talsatra.android.service.IntentProvider
import com.talsatra.android.ui.ActivityLock
import java.io.File
import timber.log.Timber

/**
 * MIME type given to the share intent for the log file.
 */
const val TEXT_PLAIN_MIME_TYPE = "text/plain"

@Composable
fun DiagnosticsSection() {
    val preferences = LocalTalsatraPreferences.current
    val firebaseInstallationIdProvider = LocalFirebaseInstallationIdProvider.current
    val analyticsService = LocalAnalyticsService.current
    val diagnosticsService = LocalDiagnosticsService.current
    val clipboardProvider = LocalClipboardProvider.current
    val intentProvider = LocalIntentProvider.current
    val context = LocalContext.current
    val activityLock = LocalActivityLock.current
    val clientFeatures = LocalClientFeatures.current

    // Preferences are read only when this state is first created, and rememberSaveable keeps the
    // value across configuration changes. Each toggle handler writes both this state and the
    // preference, so the two stay in step.
    var performanceMonitor by rememberSaveable { mutableStateOf(preferences.isPerformanceMonitorEnabled) }
    var diagnosticsCollection by rememberSaveable { mutableStateOf(preferences.isDiagnosticsCollectionEnabled) }
    // Holds its initial value until the installation ID callback fires. If collection is switched
    // on before then, startDiagnostics receives this initial value rather than the real ID.
    var diagnosticsId by rememberSaveable { mutableStateOf("") }

    // Get diagnostics ID on first composition
    LaunchedEffect(Unit) {
        // The Unit key makes this run once when the section enters composition, not on every
        // recomposition. Assigning diagnosticsId in the callback triggers a recomposition that
        // shows the ID in the ID row.
        firebaseInstallationIdProvider.get(object : FirebaseInstallationIdProvider.FirebaseIdCallback {
            override fun onComplete(id: String) {
                diagnosticsId = id
                analyticsService.setDiagnosticsId(id)
            }
        })
    }

    Section(
        titleResId = R.string.diagnostics_category,
        modifier = Modifier.testTag("section_diagnostics")
    ) {
        // Only show performance monitor and diagnostics entries if diagnostics logging is enabled
        if (clientFeatures.enableDiagnosticsLogging()) {
            // Performance Monitor
            BooleanPreference(
                modifier = Modifier.testTag("boolean_preference_performance"),
                title = stringResource(R.string.performance_monitor),
                checked = performanceMonitor,
                onCheckedChange = { 
                    performanceMonitor = it
                    preferences.isPerformanceMonitorEnabled = it
                }
            )
            
            // Diagnostics Collection
            BooleanPreference(
                modifier = Modifier.testTag("boolean_preference_diagnostics"),
                title = stringResource(R.string.collect_diagnostics),
                checked = diagnosticsCollection,
                onCheckedChange = { 
                    diagnosticsCollection = it
                    if (it) {
                        // Passes whatever ID has been fetched so far. The service is started or
                        // stopped before the preference is written.
                        diagnosticsService.startDiagnostics(diagnosticsId)
                    } else {
                        diagnosticsService.stopDiagnostics()
                    }
                    preferences.isDiagnosticsCollectionEnabled = it
                }
            )
            
            // Send Diagnostics
            val summaryResId = if (diagnosticsCollection) {
                // The summary and the enabled flag of the send row both follow the collection
                // toggle, so sending is unavailable while collection is off.
                R.string.diagnostics_summary_on
            } else {
                R.string.diagnostics_summary_off
            }
            TextPreference(
                modifier = Modifier.testTag("text_preference_sendDiagnostics"),
                title = stringResource(R.string.diagnostics_send),
                summary = stringResource(summaryResId),
                enabled = diagnosticsCollection,
                onClick = {
                    val clipData = ClipData.newPlainText("", diagnosticsService.logContents)
                    try {
                        // A clipboard failure is caught and logged, and sharing below still runs.
                        // The copy and the share are therefore independent of each other.
                        clipboardProvider.clipboard.setPrimaryClip(clipData)
                        Toast.makeText(context, R.string.logs_copied, Toast.LENGTH_SHORT).show()
                    } catch (e: Exception) {
                        // Logs only the exception message, not the stack trace.
                        Timber.e("Error while trying to copy diagnostic logs to clipboard: ${e.message}")
                    }
                    shareLogContents(context, diagnosticsService.log, intentProvider, activityLock)
                }
            )
        }
        
        // Diagnostics ID (always shown)
        TextPreference(
            modifier = Modifier.testTag("text_preference_diagnosticsID"),
            title = stringResource(R.string.diagnostics_id),
            summary = diagnosticsId,
            onClick = {
                val clipData = ClipData.newPlainText("installation id", diagnosticsId)
                clipboardProvider.clipboard.setPrimaryClip(clipData)
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                    // Only on API 32 and below. From Android 13 the system shows its own
                    // confirmation when content is copied to the clipboard.
                    Toast.makeText(
                        context,
                        R.string.diagnostics_id_copied,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        )
    }
}

fun shareLogContents(
    context: Context,
    logFile: File?,
    intentProvider: IntentProvider,
    activityLock: ActivityLock
) {
    // With a null log file nothing happens: no lock notification and no chooser. The context is
    // passed to the share intent as an Activity only when it is one, otherwise null.
    logFile?.let { file ->
        val intent = intentProvider.createShareIntent(
            context as? Activity,
            FileManager.getSharableUri(context, file),
            TEXT_PLAIN_MIME_TYPE
        )
        val chooserTitle = context.getString(R.string.send_logs_chooser)
        // Called before startActivity, so the lock is told about the launch before the chooser
        // opens.
        activityLock.activityStartedOtherActivity(intent)
        // Wraps the share intent in a system chooser that uses the localized title.
        context.startActivity(Intent.createChooser(intent, chooserTitle))
    }
}
