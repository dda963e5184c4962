/*
 * Robolectric tests open the settings screen in a tall window and click its Compose rows by test
 * tag. The first test checks three rows in turn: a switch writes its preference, the passcode
 * switch starts the passcode screen in set mode, and the licenses row shows a dialog with the
 * licenses title. The second test finds the build's version name among the screen's texts.
 */
package com.talsatra.android.ui.compose.settings

import android.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.talsatra.android.BuildConfig
import com.talsatra.android.FakeAndroidKeyStore
import com.talsatra.android.ManifestProvidersShadow
import com.talsatra.android.R
import com.talsatra.android.TalsatraApplication
import com.talsatra.android.ui.ComposeNodes
import com.talsatra.android.ui.PasscodeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The settings screen shows the preferences, and its rows change them.
 */
@RunWith(RobolectricTestRunner::class)
// A tall window, so the list composes its last rows (the licenses) without scrolling
@Config(application = TalsatraApplication::class, shadows = [ManifestProvidersShadow::class], qualifiers = "w360dp-h2000dp")
class SettingsComposeActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun installKeyStore() = FakeAndroidKeyStore.install()
    }

    private val app: TalsatraApplication = ApplicationProvider.getApplicationContext()

    @Test
    fun rowsChangeThePreferencesAndOpenWhatTheySay() {
        val preferences = app.applicationComponent.talsatraPreferences
        val activity = Robolectric.buildActivity(SettingsComposeActivity::class.java).setup().get()
        assertTrue(ComposeNodes.texts(activity).contains(app.getString(R.string.passcode_lock)))

        // The row tagged developerSection drives the kiosk preference. The tag and the preference
        // name differ, so this pins which row changes which value.
        assertFalse(preferences.isKioskModeEnabled)
        ComposeNodes.click(activity, "boolean_preference_developerSection")
        assertTrue(preferences.isKioskModeEnabled)

        // No passcode is set, so the switch opens the passcode screen to set one
        ComposeNodes.click(activity, "boolean_preference_passcode")
        // nextStartedActivity pops the intent the screen started. The -1 default makes a missing
        // mode extra fail the comparison.
        val passcode = shadowOf(activity).nextStartedActivity
        assertEquals(PasscodeActivity::class.java.name, passcode.component!!.className)
        assertEquals(PasscodeActivity.MODE_SET, passcode.getIntExtra(PasscodeActivity.EXTRA_LOCK_MODE, -1))

        ComposeNodes.click(activity, "text_preference_licenses")
        // The licenses row opens a platform AlertDialog, read back through the shadow's record of
        // the latest dialog.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.licenses), shadowOf(dialog).title)
    }

    @Test
    fun aboutShowsTheAppsVersion() {
        val activity = Robolectric.buildActivity(SettingsComposeActivity::class.java).setup().get()
        // The version text must match VERSION_NAME exactly; the tall window lets the About row
        // compose without scrolling.
        assertTrue(ComposeNodes.texts(activity).contains(BuildConfig.VERSION_NAME))
    }
}
