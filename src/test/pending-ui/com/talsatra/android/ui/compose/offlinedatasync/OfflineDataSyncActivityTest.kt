package com.talsatra.android.ui.compose.offlinedatasync

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.talsatra.android.TalsatraApplication
import com.talsatra.android.ui.ComposeNodes
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job A4: the offline data sync screen shows its state, and its actions do what they say.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TalsatraApplication::class)
class OfflineDataSyncActivityTest {

    private val app: TalsatraApplication = ApplicationProvider.getApplicationContext()

    private fun goOffline(offline: Boolean) {
        app.applicationComponent.talsatraPreferences.setDisconnectedModeEnabled(offline)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun startButtonFollowsTheConnectionAndBackClosesTheScreen() {
        val activity = Robolectric.buildActivity(OfflineDataSyncActivity::class.java).setup().get()

        val start = ComposeNodes.byTag(activity, "start_sync_button")
        assertNotNull(start)
        assertTrue(ComposeNodes.isEnabled(start!!))
        assertNull(ComposeNodes.byTag(activity, "offline_banner"))

        goOffline(true)
        assertFalse(ComposeNodes.isEnabled(ComposeNodes.byTag(activity, "start_sync_button")!!))
        assertNotNull(ComposeNodes.byTag(activity, "offline_banner"))

        goOffline(false)
        assertTrue(ComposeNodes.isEnabled(ComposeNodes.byTag(activity, "start_sync_button")!!))

        // No sync has ended, so no result is set for the caller
        ComposeNodes.click(activity, "data_sync_back_button")
        assertTrue(activity.isFinishing)
        assertTrue(shadowOf(activity).resultCode == Activity.RESULT_CANCELED)
    }
}
