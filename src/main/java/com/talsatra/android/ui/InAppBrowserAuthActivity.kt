/*
 * Runs a login in a browser custom tab and turns its outcome into an activity result. onCreate
 * binds an InAppBrowserAuthViewModel and observes its LiveData streams. A ready OAuth session is
 * launched in a custom tab, the redirect back arrives through onNewIntent, and its token is handed
 * to the view model. The view model then reports an added or updated account, a cancellation, a
 * finish request or an AuthError. Errors become alert dialogs whose OK button returns the error to
 * the view model, while account events are packed into a RESULT_OK intent before the activity
 * finishes.
 */
package com.talsatra.android.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.talsatra.android.TalsatraApplication
import com.talsatra.android.TalsatraConfigurations
import com.talsatra.android.R
import com.talsatra.android.service.CustomTabsLauncher
import com.talsatra.android.service.ScreenSecurityService
import com.talsatra.android.ui.tasks.BrowserNotFoundException
import com.talsatra.android.ui.viewmodels.InAppBrowserAuthViewModel
import com.talsatra.android.ui.viewmodels.InAppBrowserAuthViewModel.AuthError

import javax.inject.Inject

import timber.log.Timber

/**
 * Provides an activity for in app browser authentication.
 */
class InAppBrowserAuthActivity : AppCompatActivity() {

    /**
     * Injected fields are lateinit, so they must be filled before onCreate reads them; reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var screenSecurityService: ScreenSecurityService

    @Inject
    lateinit var customTabsLauncher: CustomTabsLauncher

    @Inject
    lateinit var appConfig: TalsatraConfigurations

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Obtained from the factory in onCreate, so it survives configuration changes through this
     * activity's ViewModelStore.
     */
    private lateinit var viewModel: InAppBrowserAuthViewModel

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The security service is told of create, resume and pause so it can follow this
        // activity's lifecycle alongside the view model.
        screenSecurityService.onActivityCreate(this)
        setContentView(R.layout.in_app_browser_auth_activity)
        viewModel = ViewModelProvider(this, viewModelFactory).get(InAppBrowserAuthViewModel::class.java)

        // Generic and TokenExchange share the generic dialog. DefaultBrowserNotFound adds the
        // configured browser name as a format argument, and RestrictedServerAccess uses strings
        // carried by the error instead of resource ids.
        viewModel.authError.observe(this) { authError ->
            when (authError) {
                is AuthError.Generic -> showGenericLoginErrorMessage(authError)
                is AuthError.TokenExchange -> showGenericLoginErrorMessage(authError)
                is AuthError.DuplicateAccount -> showAlertDialogAndClose(
                    R.string.duplicate_account_title,
                    R.string.duplicate_account_message,
                    authError,
                )
                is AuthError.InaccessibleSite -> showAlertDialogAndClose(
                    R.string.site_validation_error_title,
                    R.string.site_validation_error_message,
                    authError,
                )
                is AuthError.UnexpectedUser -> showAlertDialogAndClose(
                    R.string.unexpected_user_login_error_title,
                    R.string.unexpected_user_login_error_message,
                    authError,
                )
                is AuthError.NoBrowserFound -> showAlertDialogAndClose(
                    R.string.browser_not_found_error_title,
                    R.string.browser_not_found_error_message,
                    authError,
                )
                is AuthError.DefaultBrowserNotFound -> showAlertDialogAndClose(
                    R.string.default_browser_not_found_error_title,
                    R.string.default_browser_not_found_error_message,
                    authError,
                    appConfig.browserName,
                )
                is AuthError.RestrictedServerAccess -> showRestrcitedSeverAlertDialogAndClose(
                    authError.getAlertTitle(),
                    authError.alertMessage,
                    authError,
                )
            }
        }

        // Update type 1: account added
        viewModel.accountAdded.observe(this) {
            saveAccount(it!!, 1)
        }

        // Update type 2: account updated
        viewModel.accountUpdated.observe(this) {
            saveAccount(it!!, 2)
        }

        // Launch failures are turned back into AuthError values through setError, so they reach
        // the authError observer above and show as dialogs.
        viewModel.browserUrlReady.observe(this) { oauthSession ->
            try {
                val actionBarTitle = layoutInflater.inflate(R.layout.actionbar_title_normal, null) as TextView
                actionBarTitle.setText(R.string.app_name)
                val branding = oauthSession?.branding
                // Branding colors are applied only when all three are present; with any one
                // missing, the custom title is still shown in default colors.
                if (branding != null && branding.navigationBarColor != null &&
                    branding.statusBarColor != null && branding.activeColor != null
                ) {
                    actionBarTitle.setTextColor(branding.activeColor)
                    supportActionBar?.setBackgroundDrawable(ColorDrawable(branding.navigationBarColor))
                    BaseTalsatraActivity.setNotificationBarColor(branding.statusBarColor, window)
                }
                supportActionBar?.setCustomView(actionBarTitle)
                supportActionBar?.setDisplayShowCustomEnabled(true)
                supportActionBar?.setDisplayShowTitleEnabled(false)
                customTabsLauncher.launchUrl(this, oauthSession!!)
            } catch (e: ActivityNotFoundException) {
                viewModel.setError(AuthError.NoBrowserFound)
                Timber.e(e, "There is no browser available for in app browser authentication.")
            } catch (e: BrowserNotFoundException) {
                viewModel.setError(AuthError.DefaultBrowserNotFound)
                Timber.e(e, "The default browser specified in appConfig was not found")
            }
            // Runs after the try block whether the launch succeeded or one of the two caught
            // exceptions was turned into an error.
            viewModel.onCustomTabLaunched()
        }

        // Any emission finishes the activity, but only true first marks the application user as
        // unauthenticated.
        viewModel.userCancelledLogin.observe(this) {
            if (it == true) {
                (application as TalsatraApplication).setUnauthenticatedUser()
            }
            finish()
        }

        viewModel.activityFinish.observe(this) {
            if (it == true) {
                finish()
            }
        }

        // getStringExtra yields null when the launching intent has no auth id, and that null is
        // passed on unchanged.
        viewModel.initialize(intent.getStringExtra(AUTH_ID_KEY))
    }

    override fun onResume() {
        super.onResume()
        screenSecurityService.onActivityResume(this)
        // Resume and pause are forwarded to the view model; pausing resets its idle timer.
        viewModel.onActivityResumed()
    }

    override fun onPause() {
        super.onPause()
        screenSecurityService.onActivityPause(this)
        viewModel.resetIdleTime()
    }

    /**
     * Method that is called when we get redirected to the app from login. Exchanges the returned token, or reports
     * an error when the redirect carries no token.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Reported before any checks, so even a redirect with no data or a wrong result value
        // counts as a redirect.
        viewModel.onLoginRedirected()
        val data = intent.data
        // For a redirect whose query is result=login&token=abc, exchangeToken gets "abc";
        // result=logout, or no data at all, ends in onError.
        if (data != null && LOGIN_RESULT_QUERY_PARAM_VALUE == data.getQueryParameter(LOGIN_RESULT_QUERY_PARAM_KEY)) {
            val token = data.getQueryParameter(TOKEN_QUERY_PARAM)
            // A missing or empty parameter is rejected here; only a non-empty value is passed on
            // to exchangeToken.
            if (token.isNullOrEmpty()) {
                Timber.e("Token is empty or null")
                viewModel.onError()
                return
            }
            viewModel.exchangeToken(token)
        } else {
            Timber.e("onNewIntent is called with no intent data")
            viewModel.onError()
        }
    }

    /**
     * Show the generic login error message
     */
    private fun showGenericLoginErrorMessage(authError: AuthError) {
        showAlertDialogAndClose(
            R.string.generic_login_error_title,
            R.string.generic_login_error_message,
            authError,
        )
    }

    /**
     * Closes activity and displays alert dialog containing given title and message
     *
     * @param titleResId resource id for alert dialog title
     * @param messageResId resource id for alert dialog message
     */
    private fun showAlertDialogAndClose(titleResId: Int, messageResId: Int, authError: AuthError, appConfig: String? = null) {
        // The dialog does not finish the activity itself; OK hands the error to
        // onErrorDialogDismiss, which decides what follows.
        val alertBuilder =
            AlertDialog.Builder(this).setTitle(titleResId).setPositiveButton(R.string.ok) { _, _ ->
                viewModel.onErrorDialogDismiss(authError)
            }
        // With a non-null appConfig the message resource is formatted with it as its argument;
        // without one the raw resource text is used.
        if (appConfig == null || alertBuilder.setMessage(getString(messageResId, appConfig)) == null) {
            alertBuilder.setMessage(messageResId)
        }
        alertBuilder.show()
    }

    /**
     * Same flow as showAlertDialogAndClose, but takes ready strings rather than resource ids.
     */
    private fun showRestrcitedSeverAlertDialogAndClose(title: String, message: String, authError: AuthError) {
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.ok) { _, _ ->
                viewModel.onErrorDialogDismiss(authError)
            }
            .show()
    }

    /**
     * The caller reads the update type and account id from the result; RUN_DATA_SYNC copies the
     * launching intent's manual sync flag, defaulting to false.
     */
    private fun saveAccount(savedAccountId: Long, updateType: Int) {
        val result = Intent()
        result.putExtra("ACCOUNTS_UPDATE_TYPE", updateType)
        result.putExtra("ACCOUNT_UPDATED_ID", savedAccountId)
        result.putExtra(
            "RUN_DATA_SYNC",
            intent.getBooleanExtra(RUN_MANUAL_DATA_SYNC, false),
        )
        setResult(RESULT_OK, result)
        finish()
    }

    companion object {
        /**
         * The two public keys are extras a caller puts on the launching intent; the private ones
         * name the redirect URI's query parameters.
         */
        const val AUTH_ID_KEY = "auth_id"
        const val RUN_MANUAL_DATA_SYNC = "manual_data_sync"
        private const val LOGIN_RESULT_QUERY_PARAM_KEY = "result"
        private const val LOGIN_RESULT_QUERY_PARAM_VALUE = "login"
        private const val TOKEN_QUERY_PARAM = "token"
    }
}
