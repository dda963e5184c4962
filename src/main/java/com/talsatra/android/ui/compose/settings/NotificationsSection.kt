/*
 * Draws a settings section with one entry. Its summary says whether notifications are enabled, as
 * read from the preferences in the composition locals. A tap opens the system's notification
 * settings page for this app. The summary is read only while the section composes, so a change
 * made on the system page shows only once the section composes again.
 */
package com.talsatra.android.ui.compose.settings

import android.content.Intent
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.talsatra.android.R
import com.talsatra.android.inject.module.LocalTalsatraPreferences

/**
 * The notifications section: shows whether notifications are on and opens the system's
 * notification settings of the app, where they are turned on or off.
 */
@Composable
internal fun NotificationsSection() {
    val preferences = LocalTalsatraPreferences.current
    // The context supplies the package name that points the settings intent at this app, and it
    // also starts that activity.
    val context = LocalContext.current
    Section(R.string.section_notifications, modifier = Modifier.testTag("section_notifications")) {
        TextPreference(
            modifier = Modifier.testTag("text_preference_notifications"),
            title = stringResource(R.string.notifications_label),
            summary = stringResource(
                if (preferences.areNotificationsEnabled()) R.string.notifications_summary_on
                else R.string.notifications_summary_off
            ),
            showDivider = false,
            onClick = {
                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                context.startActivity(intent)
            }
        )
    }
}
