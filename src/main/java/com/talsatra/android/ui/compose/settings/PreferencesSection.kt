/*
 * Builds the preferences block of a Compose settings screen: a passcode switch and a
 * change-passcode row, an optional disconnected-mode switch, and a row that clears saved search
 * suggestions. PreferencesSection reads the preferences object and context from composition locals
 * and hands them to PasscodeSection. PasscodeSection starts PasscodeActivity and relies on the
 * view model to recompute passcode state after that activity returns. The clear-history action is
 * a parameter, so a caller can replace the default that clears suggestions and shows a toast.
 */
package com.talsatra.android.ui.compose.settings

import android.content.Context
import android.content.Intent
import android.content.SearchRecentSuggestionsProvider
import android.provider.SearchRecentSuggestions
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.talsatra.android.TalsatraPreferences
import com.talsatra.android.R
import com.talsatra.android.inject.module.LocalActivityLock
import com.talsatra.android.inject.module.LocalTalsatraPreferences
import com.talsatra.android.service.TempoSearchSuggestionProvider
import com.talsatra.android.ui.PasscodeActivity
import com.talsatra.android.ui.viewmodels.SettingsViewModel

@Composable
fun PreferencesSection(
    viewModel: SettingsViewModel,
    shouldShowDisconnectedModeToggle: () -> Boolean = { false},
    clearSearchHistory: (context: Context) -> Unit = {clearSearchHistoryAndShowToast(it)}
)
{
    val preferences = LocalTalsatraPreferences.current
    val context = LocalContext.current
    // The preference value seeds this state only the first time; after that the saved state
    // survives recomposition and configuration changes, and each toggle writes both the state and
    // the preference.
    val disconnectedModeEnabled = rememberSaveable { mutableStateOf(preferences.disconnectedModeEnabled) }
    Section(R.string.section_preferences,
        modifier = Modifier.testTag("section_preferences")
    ) {
        PasscodeSection(preferences, viewModel)
        // The lambda is re-evaluated on every recomposition, and its default of false keeps the
        // switch hidden.
        if(shouldShowDisconnectedModeToggle()) {
            BooleanPreference(
                modifier = Modifier.testTag("boolean_preference_showDisconnectedToggle"),
                "Disconnected Mode",
                checked = disconnectedModeEnabled.value,
                onCheckedChange = {
                    disconnectedModeEnabled.value = it
                    preferences.disconnectedModeEnabled = it
                }
            )
        }
        TextPreference(modifier = Modifier.testTag("text_preference_searchHistory"),
            stringResource(id = R.string.clear_search_history),
            showDivider = false,
            onClick = {
                clearSearchHistory(context)
            })
    }
}

/**
 * Clears query history recorded under the provider's authority, then confirms with a long toast.
 */
private fun clearSearchHistoryAndShowToast(context: Context){
    SearchRecentSuggestions(context,
        TempoSearchSuggestionProvider.getAuthority(context),
        SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES)
        .clearHistory()
    Toast.makeText(
        context,
        R.string.clear_search_history_success,
        Toast.LENGTH_LONG
    ).show()
}

@Composable
fun PasscodeSection(preferences: TalsatraPreferences, viewModel: SettingsViewModel) {
    val currentState = viewModel.passcodeState.value
    val context = LocalContext.current
    val activityLock = LocalActivityLock.current
    // The result is ignored; whatever the passcode screen did, checkPasscode refreshes
    // passcodeState, so the switch follows the stored outcome rather than the value the user
    // tapped.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { _ ->
        viewModel.checkPasscode()
    }
    BooleanPreference(
        modifier = Modifier.testTag("boolean_preference_passcode"),
        title = stringResource(id = R.string.passcode_lock),
        summary = currentState.passcodeSummaryRes?.let {
            // A null summary resource gives an empty summary.
            stringResource(id = it)
        } ?: "",
        checked = currentState.passcodeSet,
        enabled = currentState.passcodeEnabled,
        onCheckedChange = {
            val isPasscodeSet = preferences.isPasscodeSet
            val intent = Intent(context, PasscodeActivity::class.java)
            // Lock mode 2 turns an existing passcode off, 3 sets a new one
            intent.putExtra("passcodeLockMode",
                if (isPasscodeSet) 2 else 3)
            launcher.launch(intent)
            activityLock.activityStartedOtherActivity(intent)
        }
    )
    // The row is usable only when passcodes are both enabled and set; for example, enabled with no
    // passcode set shows the off summary and disables the row.
    val changePasscodeRes = if (currentState.passcodeEnabled && currentState.passcodeSet) {
        R.string.preference_change_passcode_on
    }
    else {
        R.string.preference_change_passcode_off
    }
    // This path uses startActivity rather than the launcher, so checkPasscode is not called when
    // the passcode screen closes.
    TextPreference(
        modifier = Modifier.testTag("text_preference_changePasscode"),
        title = stringResource(id = R.string.passcode_change),
        summary = stringResource(id = changePasscodeRes),
        enabled = currentState.passcodeEnabled && currentState.passcodeSet,
        onClick = {
            val intent = Intent(context, PasscodeActivity::class.java)
            // Lock mode 1 changes the current passcode
            intent.putExtra("passcodeLockMode",
                1)
            context.startActivity(intent)
            activityLock.activityStartedOtherActivity(intent)
        }
    )
}
