/*
 * Shows an error screen with device, app and server details, a summary and an optional stack
 * trace, and lets the user share that information as plain text. ErrorDetailsScreen reads its
 * collaborators from composition locals, builds the back and share callbacks, and passes them to
 * the top bar while ErrorDetailsContent renders the sections. The on-screen sections and the
 * shared text both get their device data from buildErrorDetails, which runs again on every call,
 * so its timestamp is the time of that call. Both callbacks cast the context to
 * ErrorDetailsComposeActivity, so the screen must be hosted there.
 */
package com.talsatra.android.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.talsatra.android.BuildConfig
import com.talsatra.android.R
import com.talsatra.android.inject.module.LocalAccountsProvider
import com.talsatra.android.inject.module.LocalIntentProvider
import com.talsatra.android.inject.module.LocalSessionManager
import com.talsatra.android.service.AccountsProvider
import com.talsatra.android.service.SessionManager
import com.talsatra.android.utils.TimeZoneProvider
import java.util.Calendar
import kotlin.text.trimIndent

/**
 * Entry composable. A null summary shows as empty text, and a null expressionErrorStackTrace
 * leaves out the stack trace section.
 */
@Composable
fun ErrorDetailsScreen(summary: String?, expressionErrorStackTrace: String?) {
    val context = LocalContext.current

    val intentProvider = LocalIntentProvider.current
    val accountsProvider = LocalAccountsProvider.current
    val sessionManager = LocalSessionManager.current

    val errorDetailsLabel = stringResource(R.string.error_details_label)
    val expressionErrorStackTraceTitle = stringResource(R.string.expression_error_stacktrace_title)

    // Remembered per context, so recompositions reuse the same lambda. The cast throws
    // ClassCastException if the context is not an ErrorDetailsComposeActivity.
    val handleBackPressed = remember(context) {
        { (context as ErrorDetailsComposeActivity).onBackPressedDispatcher.onBackPressed() }
    }

    // Keyed on every value the lambda captures, so a change to any of them produces a new lambda
    // instead of one holding stale values. The report itself is built when the button is clicked,
    // not during composition.
    val handleShareClicked = remember(expressionErrorStackTrace, context, summary, accountsProvider, sessionManager, intentProvider) {
        {
            val errorReportToShare = buildErrorReportToShare(
                expressionErrorStackTrace, context, summary, accountsProvider, sessionManager
            )
            val activity = context as ErrorDetailsComposeActivity
            val shareIntent = intentProvider.createTextShareIntent(activity, errorReportToShare)
            // Wrapping the intent in a chooser makes the system show the app picker under the
            // localized share title.
            activity.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.error_details_share)))
        }
    }

    Scaffold(
        topBar = {
            ErrorDetailsTopAppBar(
                errorDetailsLabel = errorDetailsLabel,
                onBackClicked = handleBackPressed,
                onShareClicked = handleShareClicked
            )
        }
    ) {
        ErrorDetailsContent(
            context = context,
            sessionManager = sessionManager,
            accountsProvider = accountsProvider,
            expressionErrorStackTraceTitle = expressionErrorStackTraceTitle,
            summary = summary,
            expressionErrorStackTrace = expressionErrorStackTrace
        )
    }
}

@Composable
fun ErrorDetailsTopAppBar(
    errorDetailsLabel: String,
    onBackClicked: () -> Unit,
    onShareClicked: () -> Unit
) {
    // The test tags on the bar and on both buttons give UI tests stable handles. Both icons pass
    // null content descriptions.
    TopAppBar(
        modifier = Modifier.testTag("error_details_top_bar"),
        title = { Text(errorDetailsLabel) },
        navigationIcon = {
            IconButton(
                modifier = Modifier.testTag("error_details_back_button"),
                onClick = onBackClicked,
            ) {
                Icon(getBackIcon(), null)
            }
        },
        actions = {
            IconButton(
                modifier = Modifier.testTag("error_details_share_button"),
                onClick = onShareClicked,
            ) {
                Icon(getShareIcon(), null)
            }
        },
        backgroundColor = colorResource(R.color.app_primary_dark_color),
        contentColor = Color.White
    )
}

@Composable
fun ErrorDetailsContent(
    context: Context,
    sessionManager: SessionManager,
    accountsProvider: AccountsProvider,
    expressionErrorStackTraceTitle: String,
    summary: String?,
    expressionErrorStackTrace: String?
) {
    Column (
        modifier = Modifier.padding(16.dp)
    ) {
        // buildErrorDetails runs whenever this column recomposes, so the timestamp shown is the
        // time of the latest recomposition.
        Section(
            context.getString(R.string.error_details_title),
            buildErrorDetails(context, accountsProvider, sessionManager)
        )

        // The summary section is always shown, with blank content when summary is null.
        Section(
            context.getString(R.string.error_summary_title),
            summary ?: ""
        )

        // The section appears only for a non-null trace. An empty string still shows the heading
        // with blank content.
        if (expressionErrorStackTrace != null) {
            Section(expressionErrorStackTraceTitle, expressionErrorStackTrace)
        }
    }
}

@Composable
fun Section(title: String, content: String) {
    // The title is wrapped in equals-sign banners, the same heading form that
    // buildErrorReportToShare writes into the shared text.
    Text(
        text = String.format("====== %s ======", title),
        modifier = SectionConstants.TITLE_BOTTOM_PADDING,
        fontSize = SectionConstants.FONT_SIZE_XSMALL,
        fontWeight = FontWeight.Bold
    )
    Text(
        text = content,
        modifier = SectionConstants.CONTENT_BOTTOM_PADDING,
        fontSize = SectionConstants.FONT_SIZE_XSMALL
    )
}

/**
 * Builds the plain text handed to the share intent.
 */
fun buildErrorReportToShare(
    expressionErrorStackTrace: String?,
    context: Context,
    summary: String?,
    accountsProvider: AccountsProvider,
    sessionManager: SessionManager
): String {
    val errorDetails = buildErrorDetails(context, accountsProvider, sessionManager)
    // With a null or empty trace, the shared text is only the details block, with no headings and
    // no summary.
    if (expressionErrorStackTrace.isNullOrEmpty()) {
        return errorDetails
    }

    // Sections follow the same order as on screen: details, summary, then trace. A null summary
    // becomes an empty line under its heading.
    return """
        ====== ${context.getString(R.string.error_details_title)} ======
        $errorDetails

        ====== ${context.getString(R.string.error_summary_title)} ======
        ${summary ?: ""}

        ====== ${context.getString(R.string.expression_error_stacktrace_title)} ======
        $expressionErrorStackTrace
        """.trimIndent()
}

/**
 * Collects one labelled line per field, taken from string resources, Build, BuildConfig, the
 * current account and the session manager.
 */
fun buildErrorDetails(
    context: Context,
    accountsProvider: AccountsProvider,
    sessionManager: SessionManager
): String {
    val dateTimeLabel = context.getString(R.string.error_details_date_time)
    // The Calendar is created in the device time zone, but only its Date is kept. The report
    // prints that Date's toString text.
    val currentDateInGmt =
        Calendar.getInstance(TimeZoneProvider.getDeviceTimeZone()).time
    val androidOsVersionLabel = context.getString(R.string.error_details_android_os_version)
    val androidOsVersion = Build.VERSION.RELEASE
    val phoneModelLabel = context.getString(R.string.error_details_phone_model)
    val phoneModel = Build.MODEL
    val manufacturerLabel = context.getString(R.string.error_details_manufacturer)
    val manufacturer = Build.MANUFACTURER
    val brandLabel = context.getString(R.string.error_details_brand)
    val brand = Build.BRAND
    val appVersionLabel = context.getString(R.string.error_details_app_version)
    val appVersion = BuildConfig.VERSION_NAME
    val appVersionCodeLabel = context.getString(R.string.error_details_app_build_number)
    val appVersionCode = BuildConfig.VERSION_CODE
    val serverLabel = context.getString(R.string.error_details_server)
    // With no current account this is null, and the string template writes the text "null" on the
    // server line.
    val serverDisplay = accountsProvider.currentAccount?.serverDisplay
    val serverVersionLabel = context.getString(R.string.error_details_server_version)
    val serverVersion = sessionManager.serverVersion

    // Fields appear in a fixed order, one per line, each written as label, a space, then value.
    return """
        ${dateTimeLabel} ${currentDateInGmt}
        ${androidOsVersionLabel} ${androidOsVersion}
        ${phoneModelLabel} ${phoneModel}
        ${manufacturerLabel} ${manufacturer}
        ${brandLabel} ${brand}
        ${appVersionLabel} ${appVersion}
        ${appVersionCodeLabel} ${appVersionCode}
        ${serverLabel} ${serverDisplay}
        ${serverVersionLabel} $serverVersion
    """.trimIndent()
}
