/*
 * Makes twelve application-wide services available to Compose UI code through static composition
 * locals. ComposeDI takes the application component from the application context, fetches each
 * service from it once, and provides all of them around the given content. Any composable that
 * reads one of these locals must therefore sit inside ComposeDI. Otherwise, the local's default
 * factory runs and throws.
 */
package com.talsatra.android.inject.module

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext

import com.talsatra.android.TalsatraApplication
import com.talsatra.android.TalsatraPreferences
import com.talsatra.android.ClientFeatures
import com.talsatra.android.DeviceAttributes
import com.talsatra.android.service.AccountsProvider
import com.talsatra.android.service.AnalyticsService
import com.talsatra.android.service.ClipboardProvider
import com.talsatra.android.service.DiagnosticsService
import com.talsatra.android.service.FirebaseInstallationIdProvider
import com.talsatra.android.service.IntentProvider
import com.talsatra.android.service.SessionManager
import com.talsatra.android.ui.ActivityLock
import com.talsatra.android.ui.authdata.AuthDataManager

/**
 * Each default calls error(), which throws IllegalStateException, so a read from outside ComposeDI
 * fails at once rather than yielding a placeholder. With staticCompositionLocalOf, providing a
 * different value recomposes the whole subtree below the provider, not only the composables that
 * read it.
 */
val LocalTalsatraPreferences =
    staticCompositionLocalOf<TalsatraPreferences> { error("TalsatraPreferences not found.") }

val LocalSessionManager =
    staticCompositionLocalOf<SessionManager> { error("SessionManager not found.") }

val LocalAccountsProvider =
    staticCompositionLocalOf<AccountsProvider> { error("AccountsProvider not found.") }

val LocalIntentProvider =
    staticCompositionLocalOf<IntentProvider> { error("IntentProvider not found.") }

val LocalDiagnosticsService =
    staticCompositionLocalOf<DiagnosticsService> { error("DiagnosticsService not found.") }

val LocalDeviceAttributes =
    staticCompositionLocalOf<DeviceAttributes> { error("DeviceAttributes not found.") }

val LocalClipboardProvider =
    staticCompositionLocalOf<ClipboardProvider> { error("ClipboardProvider not found.") }

val LocalFirebaseInstallationIdProvider =
    staticCompositionLocalOf<FirebaseInstallationIdProvider> { error("FirebaseInstallationIdProvider not found") }

val LocalAnalyticsService =
    staticCompositionLocalOf<AnalyticsService> { error("AnalyticsService not found") }

val LocalActivityLock =
    staticCompositionLocalOf<ActivityLock> { error("ActivityLock not found") }

val LocalAuthDataManager =
    staticCompositionLocalOf<AuthDataManager> { error("AuthDataManager not found") }

val LocalClientFeatures =
    staticCompositionLocalOf<ClientFeatures> { error("ClientFeatures not found.") }

@Composable
fun ComposeDI(content: @Composable () -> Unit) {
    // The cast below needs applicationContext, because LocalContext.current inside an activity is
    // the Activity itself, not the Application.
    val applicationContext = LocalContext.current.applicationContext
    // Throws ClassCastException wherever the application context is not an TalsatraApplication, so
    // these locals can only be provided inside the running app.
    val applicationComponent =
        (applicationContext as TalsatraApplication).applicationComponent

    // A keyless remember runs the getter only when ComposeDI first enters composition, then
    // returns the same object on every recomposition. The static locals therefore never receive a
    // new value, so the content is not recomposed wholesale. If ComposeDI leaves composition and
    // later comes back, every getter runs again.
    val talsatraPreferences = remember { applicationComponent.getTalsatraPreferences() }
    val intentProvider = remember { applicationComponent.getIntentProvider() }
    val diagnosticsService = remember { applicationComponent.getDiagnosticsService() }
    val deviceAttributes = remember { applicationComponent.getDeviceAttributes() }
    val clipboardProvider = remember { applicationComponent.getClipboardProvider() }
    val firebaseInstallationIdProvider =
        remember { applicationComponent.getFirebaseInstallationIdProvider() }
    val analyticsService = remember { applicationComponent.getAnalyticsService() }
    val activityLock = remember { applicationComponent.getActivityLock() }
    val sessionManager = remember { applicationComponent.getSessionManager() }
    val accountsProvider = remember { applicationComponent.getAccountsProvider() }
    val authDataManager = remember { applicationComponent.getAuthDataManager() }
    // This remember block follows the same once-per-entry rule as the ones above. Every service
    // meant for the content needs both a remembered value here and a matching pair in the provider
    // below.
    val clientFeatures = remember { applicationComponent.getClientFeatures() }

    // The pairs can appear in any order because each key is a distinct local. Since content() runs
    // inside this provider, every composable it emits can read all twelve locals.
    CompositionLocalProvider(
        LocalTalsatraPreferences provides talsatraPreferences,
        LocalIntentProvider provides intentProvider,
        LocalDiagnosticsService provides diagnosticsService,
        LocalDeviceAttributes provides deviceAttributes,
        LocalClipboardProvider provides clipboardProvider,
        LocalFirebaseInstallationIdProvider provides firebaseInstallationIdProvider,
        LocalAnalyticsService provides analyticsService,
        LocalActivityLock provides activityLock,
        LocalSessionManager provides sessionManager,
        LocalAccountsProvider provides accountsProvider,
        LocalAuthDataManager provides authDataManager,
        LocalClientFeatures provides clientFeatures,
    ) { content() }
}
