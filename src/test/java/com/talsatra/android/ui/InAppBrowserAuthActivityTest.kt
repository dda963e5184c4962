/*
 * Tests the in-app browser sign-in against a stub server started before and stopped after each
 * test. openSignIn pushes sign-in data for the server to the auth data manager, opens the screen
 * with the id it gets back, and waits for the browser intent. redirect then delivers the
 * app-scheme URL carrying the token to the same activity as a new intent. waitFor polls the main
 * looper until a result appears, and errorDialogTitle reads the latest alert's title. The tests
 * cover an accepted token, a refused token, the manifest routing of the redirect, and an unknown
 * id.
 */
package com.talsatra.android.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.talsatra.android.FakeAndroidKeyStore
import com.talsatra.android.ManifestProvidersShadow
import com.talsatra.android.R
import com.talsatra.android.TalsatraApplication
import com.talsatra.android.model.Account
import com.talsatra.android.ui.authdata.AuthData
import com.talsatra.stub.server.TalsatraStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The in-app browser sign-in opens the server's sign-in page, exchanges the token the page
 * hands back with the server, and shows the error when the server refuses it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TalsatraApplication::class, shadows = [ManifestProvidersShadow::class])
class InAppBrowserAuthActivityTest {

    private val app: TalsatraApplication = ApplicationProvider.getApplicationContext()
    private lateinit var server: TalsatraStubServer

    companion object {
        @BeforeClass
        @JvmStatic
        fun installKeyStore() {
            FakeAndroidKeyStore.install()
        }
    }

    @Before
    fun startServer() {
        server = TalsatraStubServer.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /**
     * The id is put even when it is null; the screen reads it under AUTH_ID_KEY.
     */
    private fun open(authId: String?): ActivityController<InAppBrowserAuthActivity> {
        val intent = Intent(app, InAppBrowserAuthActivity::class.java)
            .putExtra(InAppBrowserAuthActivity.AUTH_ID_KEY, authId)
        return Robolectric.buildActivity(InAppBrowserAuthActivity::class.java, intent).setup()
    }

    /** Runs the main looper until the sign-in's background work has posted what it found. */
    private fun <T> waitFor(what: () -> T?): T {
        // Returns the first non-null value; it polls every 20 ms, and once 10 000 ms have passed,
        // check throws IllegalStateException after one last try.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            check(System.currentTimeMillis() < end) { "Timed out" }
            Thread.sleep(20)
        }
    }

    private fun errorDialogTitle(): CharSequence? {
        val dialog = waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }
        assertTrue(dialog.isShowing)
        // The title is found by AppCompat's alert title view id, and is null when the dialog has
        // no such view.
        return dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text
    }

    /** Opens the screen with the server's sign-in data and returns the sign-in page the browser is sent to. */
    private fun openSignIn(): Pair<ActivityController<InAppBrowserAuthActivity>, Uri> {
        val tokenUrl = server.baseUrl + "/auth/token"
        val account = Account.AccountBuilder().server(server.baseUrl).serverDisplay(server.baseUrl).build()
        // The screen looks its data up by the returned id; the token URL points at the stub
        // server's /auth/token.
        val authId = app.applicationComponent.authDataManager
            .pushAuthData(AuthData(account, tokenUrl, server.baseUrl, false, null))
        val controller = open(authId)
        // The first intent the screen starts is the browser's, and its data is the sign-in page.
        return controller to waitFor { shadowOf(controller.get()).nextStartedActivity }.data!!
    }

    private fun redirect(controller: ActivityController<InAppBrowserAuthActivity>, token: String) {
        // newIntent hands the redirect to the running activity rather than building a new one.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("com.talsatra.usf://auth?result=login&token=$token")))
    }

    @Test
    fun theTokenOfTheUserWhoSignedInAtTheServerAddsTheirAccount() {
        server.putSite("claims", "Claims")
        val (controller, page) = openSignIn()
        val activity = controller.get()

        // The server signs jane in to the claims site for the page's code challenge, and the token
        // it gives back is redirected to the screen.
        redirect(controller, server.signIn("jane", "claims", page.getQueryParameter("codeChallenge")))
        // takeIf turns false into null, so waitFor keeps polling until the activity is finishing.
        waitFor { activity.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val stored = app.applicationComponent.accountsProvider.allAccounts.single()
        assertEquals("jane", stored.identity)
        assertEquals("claims", stored.siteUrlStub)
        // The result extras give update type 1 and the stored account's id; 0 and -1 are only the
        // defaults for missing extras.
        assertEquals(1, shadowOf(activity).resultIntent.getIntExtra("ACCOUNTS_UPDATE_TYPE", 0))
        assertEquals(stored.id, shadowOf(activity).resultIntent.getLongExtra("ACCOUNT_UPDATED_ID", -1))
    }

    @Test
    fun opensTheSignInPageAndShowsTheErrorWhenTheServerRefusesTheToken() {
        val (controller, page) = openSignIn()
        val activity = controller.get()

        // The browser opens the server's sign-in page with a PKCE challenge and the app's scheme
        assertEquals(Uri.parse(server.baseUrl).host, page.host)
        assertEquals(43, page.getQueryParameter("codeChallenge")!!.length)
        assertEquals("com.talsatra.usf", page.getQueryParameter("scheme"))

        redirect(controller, "unknown")
        assertEquals(app.getString(R.string.generic_login_error_title), errorDialogTitle())
        // The refused token still went to the server's token endpoint, so the refusal came from
        // the exchange.
        assertTrue(server.requestLog.any { it.endsWith("/auth/token") })
        assertNull(app.applicationComponent.accountsProvider.currentAccount)

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs the work the click posted, which finishes the screen.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theBrowsersRedirectAtTheEndOfASignInOpensTheSignInScreen() {
        val redirect = Intent(Intent.ACTION_VIEW, Uri.parse("com.talsatra.usf://auth?result=login&token=t"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        // resolveActivity matches the manifest's intent filters, and links opened from a browser
        // carry the BROWSABLE category.
        val found = app.packageManager.resolveActivity(redirect, 0)!!.activityInfo
        assertEquals(InAppBrowserAuthActivity::class.java.name, found.name)
        // The browser is another app
        assertTrue(found.exported)
    }

    @Test
    fun withoutItsSignInDataTheScreenShowsTheErrorAndOpensNoBrowser() {
        // An id with no pushed data brings up the error before any browser is started.
        val activity = open("no-such-id").get()
        assertEquals(app.getString(R.string.generic_login_error_title), errorDialogTitle())
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
