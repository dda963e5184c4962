/*
 * Shows a screen from which the user starts a manual offline data sync, and returns a refresh hint
 * to the calling activity when it closes. OfflineDataSyncScreen observes the view model's offline,
 * syncUiState, siteBranding and authRequired LiveData and hands these values down to stateless
 * composables. The body shows an in-progress view or the idle content, on phones directly or
 * inside a fixed-size box on large devices. Colors come from the site branding, and text colors
 * are derived from them for contrast, with app resource colors when branding is absent. An auth
 * error from the view model starts re-login, and a matching login result restarts the sync.
 */
package com.talsatra.android.ui.compose.offlinedatasync

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import com.talsatra.android.R
import com.talsatra.android.Utils
import com.talsatra.android.inject.module.LocalAccountsProvider
import com.talsatra.android.inject.module.LocalAnalyticsService
import com.talsatra.android.inject.module.LocalTalsatraPreferences
import com.talsatra.android.inject.module.LocalAuthDataManager
import com.talsatra.android.inject.module.LocalDeviceAttributes
import com.talsatra.android.inject.module.LocalSessionManager
import com.talsatra.android.model.Branding
import com.talsatra.android.service.AccountsProvider
import com.talsatra.android.service.SessionManager
import com.talsatra.android.service.http.InAppBrowserAuthResponseException
import com.talsatra.android.ui.BaseTalsatraActivity
import com.talsatra.android.ui.compose.OfflineBanner
import com.talsatra.android.ui.viewmodels.OfflineDataSyncViewModel
import com.talsatra.android.utils.handleAuthenticationError
import java.util.Locale
import timber.log.Timber

@Composable
fun OfflineDataSyncScreen(viewModel: OfflineDataSyncViewModel) {
    // The screen must be hosted by an Activity context, because this hard cast throws for any
    // other context.
    val activity: Activity = LocalContext.current as Activity
    // Seeding with the current LiveData value means the first frame already knows whether the
    // device is offline, instead of starting at null.
    val isOffline: Boolean? by viewModel.offline.observeAsState(viewModel.offline.value)
    // Stays null until the view model posts a state; null is treated like any state other than
    // InProgress and shows the idle content.
    val syncUiState: DataSyncState? by viewModel.syncUiState.observeAsState()
    val siteBranding: Branding? by viewModel.siteBranding.observeAsState()
    // Both handlers are recomposed with the screen, but their work runs only inside keyed
    // LaunchedEffects, so recomposition alone does not repeat it.
    LifecycleChangeHandler()
    SessionTimeoutHandler(viewModel)
    Scaffold(topBar = {
        val offlineDataSyncLabel = stringResource(R.string.data_sync_label)
        val sessionManager = LocalSessionManager.current
        OfflineDataSyncTopAppBar(
            offlineDataSyncLabel = offlineDataSyncLabel,
            onBackClicked = {
                // A finished sync asks the caller to refresh its data
                if (syncUiState is DataSyncState.Success || syncUiState is DataSyncState.Failed) {
                    // Without this branch the activity finishes with no result set, which Android
                    // reports to the caller as RESULT_CANCELED.
                    val returnIntent = Intent()
                    returnIntent.putExtra("FORCE_REFRESH_AFTER_DATA_SYNC", true)
                    activity.setResult(Activity.RESULT_OK, returnIntent)
                }
                activity.finish()
            },
            branding = siteBranding,
            headerFontFamily = getHeaderFontFamily(sessionManager)
        )
    }) {
        // Only an explicit true shows the banner; a null offline value is treated as online.
        if (isOffline == true) OfflineBanner()
        val talsatraDeviceInfo = LocalDeviceAttributes.current
        // The tablet layout wraps the same DataSyncContents, so any content change applies to both
        // layouts.
        if (talsatraDeviceInfo.isLargeDevice)
            TabletView(syncUiState, isOffline, viewModel, siteBranding)
        else
            DataSyncContents(syncUiState, isOffline, viewModel, siteBranding)
    }
}

@Composable
fun LifecycleChangeHandler() {
    // Collecting currentStateFlow as state makes the effect below restart on every lifecycle
    // transition, not only the first.
    val lifecycleState = LocalLifecycleOwner.current.lifecycle.currentStateFlow.collectAsState()
    val activity = LocalContext.current as Activity
    val talsatraPreferences = LocalTalsatraPreferences.current
    val accountsProvider = LocalAccountsProvider.current
    val analyticsService = LocalAnalyticsService.current
    LaunchedEffect(lifecycleState.value) {
        // Runs on each return to RESUMED, for example after coming back from the background. The
        // timeout check comes first so that an expired session is handled before the
        // authentication check can finish the activity.
        if (lifecycleState.value == Lifecycle.State.RESUMED) {
            BaseTalsatraActivity.checkSessionTimeOutOrUpdateActivity(
                activity,
                talsatraPreferences,
                accountsProvider,
                analyticsService
            )
            BaseTalsatraActivity.finishActivityIfUserIsNotAuthenticated(activity)
        }
    }
}


@Composable
fun SessionTimeoutHandler(viewModel: OfflineDataSyncViewModel) {
    val context = LocalContext.current
    val accountsProvider = LocalAccountsProvider.current
    val talsatraPreferences = LocalTalsatraPreferences.current
    val authDataManager = LocalAuthDataManager.current
    val authRequired: InAppBrowserAuthResponseException? by viewModel.authRequired.observeAsState()
    // Registered unconditionally during composition, as the launcher API requires, so the callback
    // exists before handleAuthenticationError uses it.
    val activityResultLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null && result.data?.getIntExtra(
                "ACCOUNTS_UPDATE_TYPE",
                -1
            ) == 2
        ) {
            Timber.d("Re-starting manual data sync after re-login.")
            viewModel.startSync()
        }
    }
    // Keyed on the exception instance, so the effect runs once per new error object; a null value
    // clears the key and does nothing.
    LaunchedEffect(authRequired) {
        if (authRequired != null) {
            // Passing the launcher routes the login activity's result back to the callback above,
            // which calls startSync again.
            handleAuthenticationError(
                currentAccount = accountsProvider.currentAccount,
                activity = context as Activity,
                tokenUrl = authRequired?.tokenUrl,
                contextUrl = authRequired?.contextUrl,
                restartTargetActivityOnSuccess = true,
                isKioskMode = talsatraPreferences.isKioskModeEnabled(),
                childSiteStub = accountsProvider.currentAccount?.currentDiscoverableSiteStub,
                authDataManager = authDataManager,
                activityResultLauncher = activityResultLauncher
            )
        }
    }
}

@Composable
fun TabletView(
    syncUiState: DataSyncState?,
    isOffline: Boolean?,
    viewModel: OfflineDataSyncViewModel,
    siteBranding: Branding?
) {
    // The outer box fills the screen and centers the inner box. The inner box's fixed size comes
    // from DataSyncScreenConstants, so tablet content does not stretch across the full width.
    Box(
        modifier = Modifier.fillMaxSize().testTag("tablet_outer_box"),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .width(DataSyncScreenConstants.TABLET_BOX_WIDTH)
                .height(DataSyncScreenConstants.TABLET_BOX_HEIGHT),
            contentAlignment = Alignment.TopStart
        ) {
            // The fixed box is aligned TopStart, so content shorter than the box sits at its
            // top-left.
            DataSyncContents(
                syncUiState,
                isOffline,
                viewModel,
                siteBranding
            )
        }
    }
}

@Composable
fun DataSyncContents(
    syncUiState: DataSyncState?,
    isOffline: Boolean?,
    viewModel: OfflineDataSyncViewModel,
    siteBranding: Branding?
) {
    val sessionManager = LocalSessionManager.current
    val contentFontFamily = getContentFontFamily(sessionManager)
    val headerFontFamily = getHeaderFontFamily(sessionManager)
    // Only InProgress replaces the content. Success, Failed and null all show the idle layout with
    // the start button, so the user can sync again after a finished run.
    if (syncUiState == DataSyncState.InProgress)
        InProgressView(contentFontFamily, headerFontFamily)
    else
        OfflineDataSyncContent(
            isOffline = isOffline == true,
            viewModel = viewModel,
            branding = siteBranding,
            contentFontFamily = contentFontFamily,
            headerFontFamily = headerFontFamily
        )
}

@Composable
fun OfflineDataSyncContent(
    isOffline: Boolean,
    viewModel: OfflineDataSyncViewModel,
    branding: Branding?,
    contentFontFamily: FontFamily?,
    headerFontFamily: FontFamily?,
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(DataSyncScreenConstants.COLUMN_PADDING),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Three spacers with the same weight share the leftover height equally. The timestamp
        // section and the start section therefore stay evenly spaced, whatever the screen height.
        Spacer(Modifier.weight(DataSyncScreenConstants.SPACER_WEIGHT))
        DataSyncTimestampSection(branding, contentFontFamily, headerFontFamily)
        Spacer(Modifier.weight(DataSyncScreenConstants.SPACER_WEIGHT))
        DataSyncStartSection(isOffline, viewModel, branding, contentFontFamily)
        Spacer(Modifier.weight(DataSyncScreenConstants.SPACER_WEIGHT))
    }
}

@Composable
fun DataSyncStartSection(
    isOffline: Boolean,
    viewModel: OfflineDataSyncViewModel,
    branding: Branding?,
    contentFontFamily: FontFamily?
) {
    // The background and foreground both key off accentColor, so they are either both branded or
    // both app defaults. The contrasting color keeps the button label readable on any accent.
    val backgroundColor: Color = branding?.accentColor?.let {
        Color(it)
    } ?: colorResource(R.color.app_primary_dark_color)
    val foregroundColor = branding?.accentColor?.let {
        Color(Branding.generateContrastingTextColor(it))
    } ?: colorResource(R.color.white)
    Text(
        stringResource(R.string.data_sync_internet_info),
        modifier = Modifier
            .padding(bottom = DataSyncScreenConstants.NETWORK_INFO_TEXT_PADDING)
            .testTag("data_sync_internet_info"),
        fontFamily = contentFontFamily,
        style = MaterialTheme.typography.body1,
        textAlign = TextAlign.Center,
        color = colorResource(R.color.deemphasized_text)
    )
    // The button is disabled while offline. Clicking it calls the same startSync that the re-login
    // callback uses.
    Button(
        modifier = Modifier.fillMaxWidth().testTag("start_sync_button"),
        colors = ButtonDefaults.buttonColors(backgroundColor, foregroundColor),
        onClick = viewModel::startSync,
        enabled = !isOffline,
        shape = MaterialTheme.shapes.small.copy(CornerSize(0.dp))
    ) {
        Text(
            stringResource(R.string.data_sync_start).uppercase(Locale.ROOT),
            fontFamily = contentFontFamily,
            modifier = Modifier.testTag("start_sync_text")
        )
    }
}

@Composable
fun DataSyncTimestampSection(
    branding: Branding?,
    contentFontFamily: FontFamily?,
    headerFontFamily: FontFamily?
) {
    val currentUserProvider: AccountsProvider = LocalAccountsProvider.current
    // The timestamp is stored per account id. It is null when there is no current account or no
    // sync has been recorded, and then the divider and last-sync row are left out.
    val offlineDataSyncTimestamp =
        currentUserProvider.currentAccount?.let { account ->
            LocalTalsatraPreferences.current.getOfflineDataSyncTimestamp(account.id)
        }
    SyncIcon(branding = branding)
    Spacer(Modifier.height(DataSyncScreenConstants.SPACER_HEIGHT))
    Text(
        stringResource(R.string.data_sync_heading),
        modifier = Modifier.padding(bottom = DataSyncScreenConstants.TEXT_BOTTOM_PADDING),
        style = TextStyle(
            fontWeight = FontWeight.Bold,
            fontFamily = headerFontFamily,
            fontSize = DataSyncScreenConstants.DATA_SYNC_HEADING_FONT_SIZE
        ),
        textAlign = TextAlign.Center
    )
    Text(
        stringResource(R.string.data_sync_details),
        modifier = Modifier.padding(bottom = DataSyncScreenConstants.TEXT_BOTTOM_PADDING),
        fontFamily = contentFontFamily,
        style = MaterialTheme.typography.body1,
        textAlign = TextAlign.Center
    )
    if (offlineDataSyncTimestamp != null) {
        Divider(
            modifier = Modifier.padding(vertical = DataSyncScreenConstants.DIVIDER_VERTICAL_PADDING)
                .testTag("divider"),
            color = colorResource(R.color.deemphasized_text)
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // The weighted label takes all spare width in the row, which pushes the formatted
            // timestamp to the end edge.
            Text(
                stringResource(R.string.last_sync_label),
                modifier = Modifier.weight(DataSyncScreenConstants.SPACER_WEIGHT),
                fontFamily = contentFontFamily,
                style = MaterialTheme.typography.body1,
                textAlign = TextAlign.Start
            )
            val context = LocalContext.current
            // Formatting is delegated to Utils with the context, which can supply locale-aware
            // resources.
            Text(
                Utils.formatDataSyncTimestamp(offlineDataSyncTimestamp, context),
                color = colorResource(R.color.deemphasized_text),
                fontFamily = contentFontFamily,
                style = MaterialTheme.typography.body1,
                textAlign = TextAlign.End
            )
        }
    }
}

@Composable
fun SyncIcon(branding: Branding?) {
    // The icon is two vector layers stacked in one Box. The circle takes the accent color, and the
    // arrow takes the contrasting color derived from it, mirroring the start button's colors.
    val iconCircleColor = branding?.accentColor?.let {
        ColorFilter.tint(Color(it))
    } ?: ColorFilter.tint(colorResource(R.color.app_primary_dark_color))
    val iconArrowColor = branding?.accentColor?.let {
        ColorFilter.tint(Color(Branding.generateContrastingTextColor(it)))
    } ?: ColorFilter.tint(colorResource(R.color.white))
    Box(modifier = Modifier.testTag("sync_icon_tag"), contentAlignment = Alignment.TopStart) {
        Image(
            imageVector = ImageVector.vectorResource(R.drawable.data_sync_icon_circle),
            contentDescription = stringResource(R.string.data_sync_icon_description),
            colorFilter = iconCircleColor
        )
        // The arrow layer has a null content description, so accessibility services announce the
        // icon only once, through the circle layer.
        Image(
            imageVector = ImageVector.vectorResource(R.drawable.data_sync_icon_arrow),
            contentDescription = null,
            colorFilter = iconArrowColor
        )
    }
}

@Composable
fun OfflineDataSyncTopAppBar(
    offlineDataSyncLabel: String,
    onBackClicked: () -> Unit,
    branding: Branding?,
    headerFontFamily: FontFamily?,
) {
    // The top bar uses navigationBarColor rather than the accent color used elsewhere on the
    // screen. Its text color is derived from that same navigation color.
    val backgroundColor: Color = branding?.navigationBarColor?.let {
        Color(it)
    } ?: colorResource(R.color.app_primary_dark_color)
    val foregroundColor: Color = branding?.navigationBarColor?.let {
        Color(Branding.generateContrastingTextColor(it))
    } ?: colorResource(R.color.white)
    val context = LocalContext.current
    val activity = context as? Activity
    val window = activity?.window
    // The status bar is tinted to match the bar as a side effect of composition, and this repeats
    // on each recomposition. Because of the as? cast, a non-Activity context leaves the status bar
    // unchanged.
    window?.statusBarColor = backgroundColor.toArgb()
    TopAppBar(
        title = {
            Text(
                offlineDataSyncLabel,
                fontFamily = headerFontFamily
            )
        },
        modifier = Modifier.testTag("data_sync_top_bar"),
        navigationIcon = {
            IconButton(
                onClick = onBackClicked,
                modifier = Modifier.testTag("data_sync_back_button")
            ) {
                // A null description leaves the back icon unlabeled for accessibility services.
                Icon(Icons.Default.ArrowBack, null)
            }
        },
        backgroundColor = backgroundColor,
        contentColor = foregroundColor
    )
}

/**
 * Headers prefer the bold typeface and fall back to the regular one. When neither is set the
 * result is null, and Text then uses the font family from its style.
 */
fun getHeaderFontFamily(sessionManager: SessionManager): FontFamily? {
    return sessionManager.boldTypeface?.let { FontFamily(it) }
        ?: sessionManager.regularTypeface?.let { FontFamily(it) }
}

/**
 * Body text uses only the regular typeface, so a session with only a bold typeface gets the theme
 * font for content but bold for headers.
 */
fun getContentFontFamily(sessionManager: SessionManager): FontFamily? {
    return sessionManager.regularTypeface?.let { FontFamily(it) }
}
