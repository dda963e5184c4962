/*
 * Robolectric tests drive the offline data sync screen through its Compose nodes, which they find
 * by test tag. goOffline switches the disconnected-mode preference, sends a connectivity broadcast
 * and then drains the main looper, so the screen has recomposed before anything is asserted.
 * syncRequests counts the work tagged with the download worker's class name, so pressing start
 * shows up as exactly one more request. The third test calls the download worker's doWork directly
 * with manual-sync input for a freshly stored account. It then checks the toast and the last-sync
 * label on a reopened screen.
 */
package com.talsatra.android.ui.compose.offlinedatasync

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import com.talsatra.android.FakeAndroidKeyStore
import com.talsatra.android.ManifestProvidersShadow
import com.talsatra.android.R
import com.talsatra.android.StubServerAccount
import com.talsatra.android.TalsatraApplication
import com.talsatra.android.background.OfflineFormsDownloadWorker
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
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import java.util.UUID

/**
 * The offline data sync screen shows its state, and its actions do what they say.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TalsatraApplication::class, shadows = [ManifestProvidersShadow::class])
class OfflineDataSyncActivityTest {

    /**
     * Runs once before any test in the class, so the fake key store is in place before the
     * application and its preferences are first used.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun installKeyStore() = FakeAndroidKeyStore.install()
    }

    private val app: TalsatraApplication = ApplicationProvider.getApplicationContext()

    /**
     * Sets the preference, then idles the main looper so that what the broadcast posts to the main
     * thread runs before the caller reads the screen.
     */
    private fun goOffline(offline: Boolean) {
        app.applicationComponent.talsatraPreferences.setDisconnectedModeEnabled(offline)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Counts work infos of every state under the tag, so earlier finished requests are included.
     * Tests therefore compare against a count taken beforehand, never against an absolute number.
     * get() blocks until the query completes.
     */
    private fun syncRequests(): Int =
        WorkManager.getInstance(app).getWorkInfosByTag(OfflineFormsDownloadWorker::class.java.name).get().size

    @Test
    fun startButtonFollowsTheConnectionAndBackClosesTheScreen() {
        // setup() takes the activity through create, start and resume, so its composition exists
        // before any node lookup.
        val activity = Robolectric.buildActivity(OfflineDataSyncActivity::class.java).setup().get()

        val start = ComposeNodes.byTag(activity, "start_sync_button")
        assertNotNull(start)
        // byTag answers null when no node carries the tag, so asserting null on the banner means
        // the banner is not composed at all.
        assertTrue(ComposeNodes.isEnabled(start!!))
        assertNull(ComposeNodes.byTag(activity, "offline_banner"))

        // Going offline and then back online checks both directions of the same switch: first
        // disabled with the banner, then enabled again.
        goOffline(true)
        assertFalse(ComposeNodes.isEnabled(ComposeNodes.byTag(activity, "start_sync_button")!!))
        assertNotNull(ComposeNodes.byTag(activity, "offline_banner"))

        goOffline(false)
        assertTrue(ComposeNodes.isEnabled(ComposeNodes.byTag(activity, "start_sync_button")!!))

        // No sync has ended, so no result is set for the caller
        assertFalse(activity.isFinishing)
        ComposeNodes.click(activity, "data_sync_back_button")
        assertTrue(activity.isFinishing)
        // The platform's default result code is RESULT_CANCELED, so closing without any result set
        // leaves the caller with a cancel.
        assertTrue(shadowOf(activity).resultCode == Activity.RESULT_CANCELED)
    }

    @Test
    fun startButtonStartsADataSyncOfTheSignedInAccount() {
        val server = TalsatraStubServer.start()
        try {
            // Points the selected account at the stub server, so that the sync request has a
            // signed-in account.
            StubServerAccount.selectAccount(app, server, server.baseUrl, false)
            // The screen shows the running sync with a spinner, an endless animation: its frames
            // are drawn as the clock goes on, not all at once
            ShadowChoreographer.setPaused(true)
            // Created only after the choreographer is paused, so the spinner's frames are not
            // driven while the test runs.
            val activity = Robolectric.buildActivity(OfflineDataSyncActivity::class.java).setup().get()
            // Counted after setup, so any work the screen enqueues on its own is not credited to
            // the button press.
            val before = syncRequests()

            ComposeNodes.click(activity, "start_sync_button")

            assertEquals(before + 1, syncRequests())
            assertNotNull(ComposeNodes.byTag(activity, "CircularProgressIndicator"))
        } finally {
            // Stopped in finally, so a failed assertion still shuts the server down.
            server.stop()
        }
    }

    @Test
    fun theSyncOfAnAccountAddedAfterTheStartIsShown() {
        val server = TalsatraStubServer.start()
        try {
            // Signed in after the start: the sign-in stores the account, and it is selected
            val account = Account.AccountBuilder().server(server.baseUrl).serverDisplay(server.baseUrl)
                .identity("jane").build()
            // A fresh uuid per run, set before the account is stored.
            account.uuid = UUID.randomUUID().toString()
            account.isOfflineSupported = true
            // The returned id is used twice: to select the account and as the worker's input, so
            // both refer to the same stored row.
            val accountId = app.applicationComponent.accountsProvider.addAccount(account)
            app.applicationComponent.talsatraPreferences.setSelectedAccountId(accountId)
            StubServerAccount.startSession(app)
            // Built before the worker runs, so a screen is alive when the sync ends; its handle is
            // not kept.
            Robolectric.buildActivity(OfflineDataSyncActivity::class.java).setup()

            // Built with TestListenableWorkerBuilder and run by a direct doWork call, so the sync
            // runs synchronously without WorkManager scheduling it.
            val sync = TestListenableWorkerBuilder.from(app, OfflineFormsDownloadWorker::class.java)
                .setInputData(OfflineFormsDownloadWorker.buildManualDataSyncData(System.currentTimeMillis(), accountId))
                .build() as OfflineFormsDownloadWorker
            assertEquals(ListenableWorker.Result.success(), sync.doWork())
            // Lets the main thread run whatever the finished sync posted, such as the toast,
            // before it is read.
            shadowOf(Looper.getMainLooper()).idle()

            assertEquals(app.getString(R.string.syncing_complete), ShadowToast.getTextOfLatestToast())
            // A new screen is built so the label is read from state loaded after the sync
            // finished.
            val reopened = Robolectric.buildActivity(OfflineDataSyncActivity::class.java).setup().get()
            assertTrue(ComposeNodes.texts(reopened).contains(app.getString(R.string.last_sync_label)))
        } finally {
            server.stop()
        }
    }
}
