package com.talsatra.android.ui.viewmodels

import androidx.annotation.StringRes
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.talsatra.android.R
import com.talsatra.android.TalsatraConfigurations
import com.talsatra.android.TalsatraPreferences
import com.talsatra.android.model.License
import com.talsatra.android.utils.SingleLiveEvent
import javax.inject.Inject

/**
 * Holds the state of the settings page: whether a passcode is set and may be changed, and the
 * licenses to show when the user asks for them.
 */
class SettingsViewModel @Inject constructor(
    private val preferences: TalsatraPreferences,
    private val configurations: TalsatraConfigurations
) : ViewModel() {

    /**
     * A passcode that the device management enforces cannot be turned off or changed here.
     */
    data class PasscodeState(
        val passcodeSet: Boolean,
        val passcodeEnabled: Boolean,
        @StringRes val passcodeSummaryRes: Int?
    )

    private val passcodeStateValue: MutableState<PasscodeState> = mutableStateOf(readPasscodeState())
    private val showLicensesEvent = SingleLiveEvent<List<License>>()

    val passcodeState: State<PasscodeState>
        get() = passcodeStateValue

    val showLicenses: LiveData<List<License>>
        get() = showLicensesEvent

    fun checkPasscode() {
        passcodeStateValue.value = readPasscodeState()
    }

    fun onShowLicenses(licenses: List<License>) {
        showLicensesEvent.value = licenses
    }

    private fun readPasscodeState(): PasscodeState {
        val enforced = configurations.isPasscodeOnLaunchEnforced || configurations.isPasscodeOnIdleDurationEnforced
        return PasscodeState(
            passcodeSet = preferences.isPasscodeSet,
            passcodeEnabled = !enforced,
            passcodeSummaryRes = if (enforced) R.string.passcode_enforced_summary else null
        )
    }
}
