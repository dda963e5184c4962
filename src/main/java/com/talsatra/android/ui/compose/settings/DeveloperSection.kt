/*
 * Renders the developer settings section with two switches, each mirroring one preference in
 * saveable local state. Toggling a switch updates that state first so the UI redraws, then writes
 * the new value to the preferences object.
 */
package com.talsatra.android.ui.compose.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource

import com.talsatra.android.TalsatraPreferences
import com.talsatra.android.R
import com.talsatra.android.inject.module.LocalTalsatraPreferences

/**
 * Displays the developer preference section.
 */
@Composable
internal fun DeveloperSection() {
    // Read from a composition local, so the instance is whatever an enclosing provider supplies.
    val preferences: TalsatraPreferences = LocalTalsatraPreferences.current
    // The stored preference only seeds the first value; afterwards rememberSaveable keeps the
    // toggled value across recomposition and configuration change.
    var kioskMode by rememberSaveable { mutableStateOf(preferences.isKioskModeEnabled) }
    var showCapturedLocation by rememberSaveable { mutableStateOf(preferences.isShowCapturedLocationEnabled) }
    Section(R.string.section_developer_settings, modifier = Modifier.testTag("section_developer")) {
        BooleanPreference(
            title = stringResource(R.string.dev_kiosk_label),
            summary = stringResource(R.string.dev_kiosk_summary),
            checked = kioskMode,
            modifier = Modifier.testTag("boolean_preference_developerSection"),
        ) {
            // State is set before persisting so the switch reflects the tap immediately.
            kioskMode = it
            preferences.setDevKioskModeEnabled(it)
        }
        BooleanPreference(
            title = stringResource(R.string.show_captured_location),
            checked = showCapturedLocation,
            showDivider = false,
            modifier = Modifier.testTag("boolean_preference_showCapturedLocation"),
        ) {
            showCapturedLocation = it
            preferences.isShowCapturedLocationEnabled = it
        }
    }
}
