package com.talsatra.android.ui.compose.offlinedatasync

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.talsatra.android.FakeAndroidKeyStore
import com.talsatra.android.ManifestProvidersShadow
import com.talsatra.android.TalsatraApplication
import com.talsatra.android.background.OfflineFormsDownloadWorker
import com.talsatra.android.cryptography.CryptoManager
import com.talsatra.android.database.AccountsDatabaseImpl
import com.talsatra.android.model.Account
import com.talsatra.android.ui.ComposeNodes
import com.talsatra.stub.server.TalsatraStubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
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
@Config(application = TalsatraApplication::class, shadows = [ManifestProvidersShadow::class])
class OfflineDataSyncActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun installKeyStore() = FakeAndroidKeyStore.install()
    }

    private val app: TalsatraApplication = ApplicationProvider.getApplicationContext()

    private fun goOffline(offline: Boolean) {
        app.applicationComponent.talsatraPreferences.setDisconnectedModeEnabled(offline)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun syncRequests(): Int =
        WorkManager.getInstance(app).getWorkInfosByTag(OfflineFormsDownloadWorker::class.java.name).get().size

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
        assertFalse(activity.isFinishing)
        ComposeNodes.click(activity, "data_sync_back_button")
        assertTrue(activity.isFinishing)
        assertTrue(shadowOf(activity).resultCode == Activity.RESULT_CANCELED)
    }

    @Test
    fun startButtonStartsADataSyncOfTheSignedInAccount() {
        val server = TalsatraStubServer.start()
        try {
            val account = Account.AccountBuilder().server(server.baseUrl).serverDisplay(server.baseUrl)
                .identity("jane").build()
            val accountId = AccountsDatabaseImpl(app, CryptoManager()).addAccount(account)
            app.applicationComponent.talsatraPreferences.setSelectedAccountId(accountId)
            val activity = Robolectric.buildActivity(OfflineDataSyncActivity::class.java).setup().get()
            val before = syncRequests()

            ComposeNodes.click(activity, "start_sync_button")

            assertEquals(before + 1, syncRequests())
        } finally {
            server.stop()
        }
    }
}
