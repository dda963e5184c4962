/*
 * Drives a browser sign-in: initialize loads the pending auth data, derives a random verifier and
 * its SHA-256 challenge off the main thread, and posts the sign-in URL for the activity to open in
 * a custom tab. exchangeToken later sends the returned token with that same verifier, screens the
 * result and saves the account, reporting the outcome through LiveData. Launch and resume events
 * pass through Rx subjects so that returning from the tab without a redirect is reported as a
 * cancelled login. initialize must run before exchangeToken, because the account, token URL and
 * verifier it reads are set there.
 */
package com.talsatra.android.ui.viewmodels

import android.database.sqlite.SQLiteConstraintException
import android.net.Uri
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talsatra.android.TalsatraConfigurations
import com.talsatra.android.TalsatraPreferences
import com.talsatra.android.database.AccountSaveResult
import com.talsatra.android.database.InAppBrowserAuthRepository
import com.talsatra.android.model.Account
import com.talsatra.android.model.ServerAndTokenUrlMismatchException
import com.talsatra.android.model.VerificationResult
import com.talsatra.android.service.AccountsProvider
import com.talsatra.android.service.AnalyticsService
import com.talsatra.android.service.DefaultCustomTabsLauncher.CustomTabData
import com.talsatra.android.service.http.RestrictedServerAccessException
import com.talsatra.android.ui.authdata.AuthDataManager
import com.talsatra.android.ui.authdata.AuthDataRetrievalException
import com.talsatra.android.utils.SingleLiveEvent
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import java.security.MessageDigest
import java.util.Random
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Builds the browser login URL for the account, exchanges the token received from the activity,
 * saves the account information into the database and notifies the activity about success and
 * errors.
 */
class InAppBrowserAuthViewModel @Inject constructor(
    private val repository: InAppBrowserAuthRepository,
    private val random: Random,
    private val accountsProvider: AccountsProvider,
    private val talsatraConfigurations: TalsatraConfigurations,
    private val preferences: TalsatraPreferences,
    private val analyticsService: AnalyticsService,
    private val authDataManager: AuthDataManager
) : ViewModel() {
    /**
     * Holds every subscription made here; disposed in onCleared so no callbacks post after the
     * ViewModel is gone.
     */
    private val disposables = CompositeDisposable()
    private val browserUrlReadyLiveEvent = SingleLiveEvent<CustomTabData>()
    private val accountAddedLiveData = MutableLiveData<Long>()
    private val accountUpdatedLiveData = MutableLiveData<Long>()
    private val authErrorLiveData = MutableLiveData<AuthError>()
    private val userCancelledLoginLiveData = SingleLiveEvent<Boolean>()
    private val activityFinishLiveData = MutableLiveData<Boolean>()
    private var account: Account? = null
    private var tokenUrl: String? = null
    /**
     * Set only inside generateBrowserUrl's computation-thread task and read by exchangeToken;
     * stays empty if the token arrives before that task has run.
     */
    private var codeVerifier = ""
    /**
     * True only between a custom tab launch that has been paired with an activity resume and the
     * next redirect or cancel check.
     */
    private var hasCustomTabLaunched = false
    /**
     * Copied from the auth data; when true, exchangeToken keeps the stored site stub and sign-in
     * token, and a cancel clears the selected account.
     */
    private var isSessionTimeout = false
    private var currentDiscoverableSiteStub: String? = null
    /**
     * Fed by onCustomTabLaunched, onActivityResumed (after a delay) and the delay stage below;
     * every emitted value is true.
     */
    private val onCustomTabLaunchedSubject: PublishSubject<Boolean> = PublishSubject.create()
    private val onActivityResumeSubject: PublishSubject<Boolean> = PublishSubject.create()
    private val delayActivityResumeSubject: PublishSubject<Boolean> = PublishSubject.create()

    init {
        // zip pairs events by order: the first launch with the first delayed resume, the second
        // with the second, and so on, so the flag is set only once the tab launch and a matching
        // resume have both occurred.
        disposables.add(Observable.zip(onCustomTabLaunchedSubject,
            onActivityResumeSubject,
            { isLaunched, isResumed -> isLaunched && isResumed })
            .subscribe({ isLaunchedAndResumed ->
                if (isLaunchedAndResumed == true) {
                    hasCustomTabLaunched = true
                }
            }) { Timber.e("Error while setting hasCustomTabLaunched flag $it") }
        )
        // delay without a scheduler runs the handler on Rx's computation scheduler, which is why
        // everything reached from it posts rather than sets LiveData values.
        disposables.add(delayActivityResumeSubject.delay(ON_RESUME_DELAY, TimeUnit.MILLISECONDS)
            .subscribe({ delayActivityResume ->
                if (delayActivityResume == true) {
                    // The cancel check runs before this resume is passed to zip, so the resume
                    // that pairs with the launch cannot immediately count as a return from the
                    // tab; the 250 ms also leaves time for onLoginRedirected to clear the flag
                    // first.
                    closeActivityIfNeeded()
                    onActivityResumeSubject.onNext(true)
                }
            }) { Timber.e("Error while resetting hasCustomTabLaunched flag $it") }
        )
    }

    val browserUrlReady: LiveData<CustomTabData>
        get() = browserUrlReadyLiveEvent

    val accountAdded: LiveData<Long>
        get() = accountAddedLiveData

    val accountUpdated: LiveData<Long>
        get() = accountUpdatedLiveData

    val authError: LiveData<AuthError>
        get() = authErrorLiveData

    val userCancelledLogin: LiveData<Boolean>
        get() = userCancelledLoginLiveData

    val activityFinish: LiveData<Boolean>
        get() = activityFinishLiveData

    fun initialize(authId: String?) {
        // With no auth data for this id, the error is logged and a Generic error posted, leaving
        // the account and token URL null.
        val authData = authDataManager.popAuthData(authId)
        if (authData == null) {
            analyticsService.logErrorToFirebase(AuthDataRetrievalException(authId))
            authErrorLiveData.postValue(AuthError.Generic)
            return
        }
        isSessionTimeout = authData.isSessionTimeout == true
        account = authData.account
        if (account != null) {
            account!!.accountType = Account.AccountType.IN_APP_BROWSER_AUTH
            if (authData.contextUrl != null) {
                // A context URL replaces the account's server before validation and before the
                // login URL is built.
                account!!.server = Uri.parse(authData.contextUrl)
            }
        }
        tokenUrl = authData.tokenUrl
        currentDiscoverableSiteStub = authData.currentDiscoverableSiteStub
        val msg = String.format(
            "Launched activity with serverDisplayUrl: %s and token_url: %s",
            account?.serverDisplay,
            tokenUrl
        )
        Timber.d(msg)
        // Only reports a missing or mismatched host to analytics; it does not stop the flow, which
        // the blank checks below may still do.
        validateServerAndTokenUrl(account?.serverDisplay, tokenUrl)

        if (tokenUrl.isNullOrBlank() || account?.serverDisplay.isNullOrBlank()) {
            Timber.e("tokenUrl and/or initialAccount are not available in onCreate")
            onError()
            return
        }
        generateBrowserUrl()
    }

    private fun validateServerAndTokenUrl(serverDisplay: String?, tokenUrl: String?) {
        // Hosts are compared after parsing, so a server URL and a token URL on the same host with
        // different paths pass.
        if (serverDisplay.isNullOrEmpty() || tokenUrl.isNullOrEmpty() ||
            Uri.parse(serverDisplay).host != Uri.parse(tokenUrl).host
        ) {
            analyticsService.logErrorToFirebase(
                ServerAndTokenUrlMismatchException(
                    serverDisplay, tokenUrl,
                    account?.server.toString(),
                    accountsProvider.allAccounts.size
                )
            )
        }
    }

    private fun generateBrowserUrl() {
        disposables.add(
            Single.create { emitter: SingleEmitter<String> ->
                val randomBytes = ByteArray(32)
                random.nextBytes(randomBytes)
                val encodedVerifier = Base64.encode(randomBytes, Base64.NO_PADDING or
                        Base64.URL_SAFE or Base64.NO_WRAP)
                val digester = MessageDigest.getInstance("SHA-256")
                digester.update(encodedVerifier, 0, encodedVerifier.size)
                codeVerifier = String(encodedVerifier, Charsets.US_ASCII)
                val codeChallenge =
                    String(
                        Base64.encode(digester.digest(), Base64.NO_PADDING or Base64.URL_SAFE or Base64.NO_WRAP),
                        Charsets.US_ASCII
                    )
                emitter.onSuccess(codeChallenge)
            }
                .subscribeOn(Schedulers.computation())
                .subscribe({ codeChallenge ->
                    val uriBuilder = Uri.parse(account!!.serverDisplay).buildUpon()
                    uriBuilder.appendQueryParameter(CODE_CHALLENGE_PARAM, codeChallenge)
                    if (account!!.identity != null) {
                        uriBuilder.appendQueryParameter(USERNAME, account!!.identity)
                    }
                    // The sign-in token is added only when the server URL has no signin parameter
                    // of its own, so the link never carries two.
                    if (Uri.parse(account!!.serverDisplay).getQueryParameter("signin") == null && account!!.signInToken != null) {
                        uriBuilder.appendQueryParameter("signin", account!!.signInToken)
                    }

                    // Forced authentication is requested for shared devices, kiosk mode, or a host
                    // listed in the force-authN preference, which is cleared after a successful
                    // save.
                    if (talsatraConfigurations.isDeviceShared || preferences.isKioskModeEnabled ||
                        isServerForceAuthN(account!!.serverDisplayHost)
                    ) {
                        uriBuilder.appendQueryParameter(FORCE_AUTHENTICATION_PARAM, "true")
                    }
                    uriBuilder.appendQueryParameter(SCHEME, AUTH_SCHEME)
                    browserUrlReadyLiveEvent.postValue(
                        CustomTabData(
                            uriBuilder.build(), account!!.branding,
                            talsatraConfigurations.browserName
                        )
                    )
                })
        )
    }

    fun exchangeToken(token: String) {
        // Local copies let the null checks smart-cast and keep this exchange on the values present
        // when it began.
        val account = account
        val tokenUrl = tokenUrl
        if (tokenUrl.isNullOrBlank() || account == null) {
            Timber.e("tokenUrl and/or initialAccount are not available in onNewIntent")
            onError()
            return
        }
        disposables.add(repository.exchangeToken(account, tokenUrl, token, codeVerifier)
            .filter { result: VerificationResult ->
                if (!account.identity.isNullOrBlank() && result.identity != account.identity) {
                    authErrorLiveData.postValue(AuthError.UnexpectedUser)
                    false
                } else
                    if (!result.siteUrlStub.isNullOrBlank()) {
                        val exists =
                            result.discoverableSites.any { it.urlStub.equals(result.siteUrlStub, true) }
                        if (!exists) {
                            authErrorLiveData.postValue(AuthError.InaccessibleSite)
                        }
                        exists
                    } else {
                        true
                    }
            }
            .flatMap { result: VerificationResult ->
                account.identity = result.identity
                // On a session timeout the stored site stub and sign-in token are kept, and only
                // the identity is refreshed.
                if (!isSessionTimeout) {
                    account.siteUrlStub = result.siteUrlStub?.lowercase()
                    account.signInToken = result.signinParameter
                }
                if (currentDiscoverableSiteStub != null) {
                    account.currentDiscoverableSiteStub = currentDiscoverableSiteStub
                }
                repository.saveAccount(account).toMaybe()
            }
            .subscribe({ savedAccountInfo: AccountSaveResult ->
                Timber.d("Successfully saved account information to database")
                // The host's forced-authentication entry is used once: after any successful save
                // it is dropped so later logins are not forced.
                removeForceAuthNServer(account.serverDisplayHost)
                if (savedAccountInfo.isUpdate) {
                    accountUpdatedLiveData.postValue(savedAccountInfo.accountId)
                } else {
                    accountAddedLiveData.postValue(savedAccountInfo.accountId)
                }
            }) { e: Throwable ->
                if (e is RestrictedServerAccessException) {
                    Timber.e(
                        "Authentication failed because server ${account.serverDisplay} has restricted access for this app ID"
                    )
                    authErrorLiveData.postValue(
                        AuthError.RestrictedServerAccess(
                            e.alertTitle,
                            e.alertMessage
                        )
                    )
                } else {
                    Timber.e(e, "Error exchanging the token")
                    // A constraint failure while saving is reported as a duplicate account; other
                    // failures that are not restricted access become TokenExchange errors.
                    if (e is SQLiteConstraintException) {
                        authErrorLiveData.postValue(AuthError.DuplicateAccount)

                        // Add a custom log for this event.
                        analyticsService.logDuplicateAccountAdded()
                    } else {
                        authErrorLiveData.postValue(AuthError.TokenExchange)
                    }
                }
            }
        )
    }

    fun onError() {
        authErrorLiveData.postValue(AuthError.Generic)
    }

    fun onCustomTabLaunched() {
        onCustomTabLaunchedSubject.onNext(true)
    }

    /**
     * Clears the flag so the next delayed resume check does not treat the return as a
     * cancellation.
     */
    fun onLoginRedirected() {
        hasCustomTabLaunched = false
    }

    fun onActivityResumed() {
        delayActivityResumeSubject.onNext(true)
    }

    private fun closeActivityIfNeeded() {
        // A posted error suppresses the cancel, leaving the error dialog to decide the outcome
        // through onErrorDialogDismiss.
        if (hasCustomTabLaunched && authErrorLiveData.value == null) {
            if (isSessionTimeout) {
                accountsProvider.clearSelectedAccount()
                analyticsService.dropBreadCrumb(
                    "InAppBrowserAuthViewModel",
                    "closeActivityIfNeeded",
                    "Setting current account to null"
                )
            }

            analyticsService.dropBreadCrumb(
                "InAppBrowserAuthViewModel",
                "closeActivityIfNeeded",
                "Login cancelled. sessionTimeout: $isSessionTimeout"
            )
            // The posted value tells the observer whether this was a session-timeout login, in
            // which case the selected account has just been cleared.
            userCancelledLoginLiveData.postValue(isSessionTimeout)
            hasCustomTabLaunched = false
            analyticsService.logCancelLoginBrowser()
        }
    }

    fun onErrorDialogDismiss(authError: AuthError) {
        // This local name shadows the field: these four errors are handled like a cancelled
        // session-timeout login, and any other error just finishes the activity.
        val isSessionTimeout =
            authError is AuthError.UnexpectedUser ||
                    authError is AuthError.NoBrowserFound ||
                    authError is AuthError.DefaultBrowserNotFound ||
                    authError is AuthError.RestrictedServerAccess
        if (isSessionTimeout) {
            accountsProvider.clearSelectedAccount()
            analyticsService.dropBreadCrumb(
                "InAppBrowserAuthViewModel",
                "onErrorDialogDismiss",
                "Setting current account to null"
            )

            analyticsService.dropBreadCrumb(
                "InAppBrowserAuthViewModel",
                "onErrorDialogDismiss",
                "Login cancelled. sessionTimeout: true"
            )
            userCancelledLoginLiveData.postValue(true)
        } else {
            activityFinishLiveData.postValue(true)
        }
    }

    fun resetIdleTime() {
        preferences.saveLastActiveTimeStamp(System.currentTimeMillis())
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * Read fresh from preferences on each access, so the check and the removal see the current
     * stored set.
     */
    private val forceAuthnServers: Set<String?>
        get() = preferences.forceAuthnServers

    private fun isServerForceAuthN(serverName: String?): Boolean {
        return forceAuthnServers.contains(serverName)
    }

    private fun removeForceAuthNServer(serverName: String?) {
        // The preference set is copied into a new mutable set before removal; an absent name
        // leaves the contents unchanged, but the set is still written back.
        val serverSet: MutableSet<String?> = HashSet(forceAuthnServers)
        serverSet.remove(serverName)
        preferences.forceAuthnServers = serverSet
    }

    fun setError(error: AuthError) {
        authErrorLiveData.postValue(error)
    }

    /**
     * Error kinds posted through authError; only RestrictedServerAccess carries data, the alert
     * text from the server-access exception.
     */
    sealed class AuthError {
        object Generic : AuthError()
        object NoBrowserFound : AuthError()
        object DefaultBrowserNotFound : AuthError()
        object TokenExchange : AuthError()
        object UnexpectedUser : AuthError()
        object DuplicateAccount : AuthError()
        object InaccessibleSite : AuthError()
        class RestrictedServerAccess(
            private val alertTitle: String,
            val alertMessage: String,
        ) : AuthError() {
            fun getAlertTitle(): String {
                return alertTitle
            }
        }
    }

    companion object {
        /**
         * Sent as the value of the scheme query parameter in the sign-in URL.
         */
        private const val AUTH_SCHEME = "com.talsatra.usf"
        private const val SCHEME = "scheme"
        private const val USERNAME = "username"
        private const val CODE_CHALLENGE_PARAM = "codeChallenge"
        private const val FORCE_AUTHENTICATION_PARAM = "forceAuthn"

        /**
         * Delay applied to activity resume events before checking whether the login was cancelled
         * and passing the resume on to the launch/resume subject.
         */
        private const val ON_RESUME_DELAY = 250L
    }
}
