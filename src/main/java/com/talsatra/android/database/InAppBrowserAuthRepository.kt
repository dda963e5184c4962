package com.talsatra.android.database

import com.talsatra.android.model.Account
import com.talsatra.android.model.VerificationResult
import io.reactivex.Single

/**
 * Signs an account in with the token the server's sign-in page hands back, and stores the account.
 */
interface InAppBrowserAuthRepository {

    /**
     * Exchanges the token at the token address, proving with the code verifier that this app
     * started the sign-in.
     */
    fun exchangeToken(account: Account, tokenUrl: String, token: String, codeVerifier: String): Single<VerificationResult>

    /**
     * Adds the account, or updates the stored account of the same user and server.
     */
    fun saveAccount(account: Account): Single<AccountSaveResult>
}
