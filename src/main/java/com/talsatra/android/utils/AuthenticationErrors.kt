package com.talsatra.android.utils

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.talsatra.android.model.Account
import com.talsatra.android.ui.InAppBrowserAuthActivity
import com.talsatra.android.ui.authdata.AuthData
import com.talsatra.android.ui.authdata.AuthDataManager

/**
 * Sends the user to sign in again after the server ended the session: the in-app browser sign-in
 * opens for the current account at the server's sign-in (token) address, through the launcher,
 * whose callback restarts what was interrupted once the sign-in succeeds.
 *
 * @param restartTargetActivityOnSuccess whether the interrupted work is started again after the
 * sign-in (a manual data sync is)
 * @param isKioskMode whether the device is a kiosk; the sign-in screen itself then forces the
 * user to enter the credentials again
 */
fun handleAuthenticationError(
    currentAccount: Account?,
    activity: Activity,
    tokenUrl: String?,
    contextUrl: String?,
    restartTargetActivityOnSuccess: Boolean,
    isKioskMode: Boolean,
    childSiteStub: String?,
    authDataManager: AuthDataManager,
    activityResultLauncher: ActivityResultLauncher<Intent>
) {
    val authId = authDataManager.pushAuthData(
        AuthData(
            account = currentAccount,
            tokenUrl = tokenUrl,
            contextUrl = contextUrl,
            isSessionTimeout = true,
            currentDiscoverableSiteStub = childSiteStub
        )
    )
    val intent = Intent(activity, InAppBrowserAuthActivity::class.java)
        .putExtra(InAppBrowserAuthActivity.AUTH_ID_KEY, authId)
        .putExtra(InAppBrowserAuthActivity.RUN_MANUAL_DATA_SYNC, restartTargetActivityOnSuccess)
    activityResultLauncher.launch(intent)
}
