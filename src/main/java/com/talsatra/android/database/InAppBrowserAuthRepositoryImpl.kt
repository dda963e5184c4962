/*
 * Performs the two steps of in-app browser sign-in as RxJava Singles. Work starts only when a
 * Single is subscribed, and any exception thrown inside becomes that Single's error. exchangeToken
 * posts a JSON body to the token address and parses the reply into a VerificationResult.
 * saveAccount chooses between update and insert from the account's id.
 */
package com.talsatra.android.database

import android.content.Context
import com.talsatra.android.DeviceAttributes
import com.talsatra.android.Json
import com.talsatra.android.TalsatraPreferences
import com.talsatra.android.model.Account
import com.talsatra.android.model.VerificationResult
import com.talsatra.android.service.AccountsProvider
import com.talsatra.android.service.SessionManager
import com.talsatra.android.service.TemplateFactory
import com.talsatra.android.service.okhttp.TalsatraOkHttpClientFactory
import com.talsatra.android.utils.LocaleProvider
import io.reactivex.Single
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import javax.inject.Inject

/**
 * Exchanges the sign-in token over the app's OkHttp client, keeping the cookies the server sets in
 * the account's own cookie jar, and stores the account through the accounts provider.
 */
class InAppBrowserAuthRepositoryImpl @Inject constructor(
    private val templates: TemplateFactory,
    private val preferences: TalsatraPreferences,
    private val deviceAttributes: DeviceAttributes,
    private val context: Context,
    private val accountsProvider: AccountsProvider,
    private val okHttpClientFactory: TalsatraOkHttpClientFactory,
    private val localeProvider: LocaleProvider,
    private val sessionManager: SessionManager
) : InAppBrowserAuthRepository {

    /**
     * Fails with an IOException when the server refuses the token or the verifier.
     */
    override fun exchangeToken(account: Account, tokenUrl: String, token: String, codeVerifier: String): Single<VerificationResult> =
        Single.fromCallable {
            // Added for this call so every request of the client carries the app's current
            // language, read when the request is sent; header() replaces any Accept-Language the
            // request already had.
            val languageHeader = Interceptor { chain ->
                chain.proceed(
                    chain.request().newBuilder()
                        .header("Accept-Language", localeProvider.appLocale().toLanguageTag())
                        .build()
                )
            }
            // The body is one JSON object with the two keys; for example, token abc and verifier
            // xyz give {"token":"abc","codeVerifier":"xyz"}.
            val body = Json.m().writeValueAsString(mapOf(TOKEN to token, CODE_VERIFIER to codeVerifier))
            val request = Request.Builder()
                .url(tokenUrl)
                .post(body.toRequestBody(JSON_TYPE.toMediaType()))
                .build()
            // A client is created for this call with the account's own cookie jar, so cookies set
            // by the token response go to that account; use closes the response whether parsing
            // succeeds or throws.
            okHttpClientFactory.create(account.cookieJar, languageHeader).newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    // Any status outside 200 to 299, for example 401, ends the exchange here, and
                    // the Single fails with this IOException.
                    throw IOException("The token exchange was refused: ${response.code}")
                }
                Json.m().readValue(response.body!!.string(), VerificationResult::class.java)
            }
        }

    /**
     * An account read from the store (it has an id) is updated; any other is added.
     */
    override fun saveAccount(account: Account): Single<AccountSaveResult> =
        Single.fromCallable {
            // The update path returns the existing id with true; the add path pairs the id that
            // addAccount returns with false, so the two results differ in that flag.
            if (account.id != null) {
                accountsProvider.updateAccount(account)
                AccountSaveResult(account.id, true)
            } else {
                AccountSaveResult(accountsProvider.addAccount(account), false)
            }
        }

    companion object {
        private const val TOKEN = "token"
        private const val CODE_VERIFIER = "codeVerifier"
        private const val JSON_TYPE = "application/json; charset=utf-8"
    }
}
