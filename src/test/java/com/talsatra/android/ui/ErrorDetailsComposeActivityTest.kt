/*
 * Drives the error details screen under Robolectric. Each test builds the screen from an intent
 * carrying a summary and, when given, a stack trace. It reads the rendered Compose texts through
 * ComposeNodes and clicks tagged nodes to share or to go back. Sharing is checked by taking the
 * chooser intent that the click started from the activity's shadow and reading the text wrapped
 * inside it. The fake key store is installed once for the class, before any activity is built.
 */
package com.talsatra.android.ui

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.talsatra.android.FakeAndroidKeyStore
import com.talsatra.android.ManifestProvidersShadow
import com.talsatra.android.TalsatraApplication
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

/**
 * The error details screen shows the error it was opened with, shares it, and closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TalsatraApplication::class, shadows = [ManifestProvidersShadow::class])
class ErrorDetailsComposeActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun installKeyStore() = FakeAndroidKeyStore.install()
    }

    private val app: TalsatraApplication = ApplicationProvider.getApplicationContext()

    /**
     * The stack trace extra is put only when a trace is given, so a null argument leaves the
     * intent without that extra; setup() takes the activity through create, start and resume
     * before it is returned.
     */
    private fun open(summary: String, stackTrace: String?): ErrorDetailsComposeActivity {
        val intent = Intent(app, ErrorDetailsComposeActivity::class.java)
            .putExtra(ErrorDetailsComposeActivity.EXTRA_ERROR_SUMMARY, summary)
        if (stackTrace != null) {
            intent.putExtra(ErrorDetailsComposeActivity.EXTRA_EXPRESSION_ERROR_STACKTRACE, stackTrace)
        }
        return Robolectric.buildActivity(ErrorDetailsComposeActivity::class.java, intent).setup().get()
    }

    @Test
    fun showsTheErrorAndSharesItAsText() {
        val activity = open("Expression failed", "at fn!sum (line 3)")
        val texts = ComposeNodes.texts(activity)
        assertTrue(texts.contains("Expression failed"))
        assertTrue(texts.contains("at fn!sum (line 3)"))
        // The section title is matched with contains, so the check still holds if the rendered
        // text carries more around the title.
        assertTrue(texts.any { it.contains(app.getString(com.talsatra.android.R.string.expression_error_stacktrace_title)) })

        ComposeNodes.click(activity, "error_details_share_button")
        // nextStartedActivity takes and removes the first intent the activity started, here the
        // chooser that wraps the share intent under EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val text = shared.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.contains("Expression failed"))
        assertTrue(text.contains("at fn!sum (line 3)"))

        ComposeNodes.click(activity, "error_details_back_button")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutAStackTraceOnlyTheDeviceDetailsAreShared() {
        val activity = open("Unsupported", null)
        val title = app.getString(com.talsatra.android.R.string.expression_error_stacktrace_title)
        assertFalse(ComposeNodes.texts(activity).any { it.contains(title) })

        ComposeNodes.click(activity, "error_details_share_button")
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val text = shared.getStringExtra(Intent.EXTRA_TEXT)!!
        // With no stack trace, the shared text leaves out the summary but holds the device
        // details, found here by the OS version label.
        assertFalse(text.contains("Unsupported"))
        assertTrue(text.contains(app.getString(com.talsatra.android.R.string.error_details_android_os_version)))
    }
}
