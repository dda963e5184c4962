package com.talsatra.android.ui.authdata

import com.talsatra.android.model.Account
import com.talsatra.android.service.AnalyticsService
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton

/**
 * What the in-app browser sign-in needs to know about the account it signs in.
 */
data class AuthData(
    val account: Account?,
    val tokenUrl: String?,
    val contextUrl: String?,
    val isSessionTimeout: Boolean?,
    val currentDiscoverableSiteStub: String?
)

/**
 * Hands sign-in data from the screen that starts a sign-in to the sign-in screen. The data stays
 * in memory, not in the intent, and is handed out once.
 */
@Singleton
class AuthDataManager @Inject constructor(private val analyticsService: AnalyticsService) {
    private val authDataById = ConcurrentHashMap<String, AuthData>()

    /**
     * Stores the data and returns the id to pass to the sign-in screen.
     */
    fun pushAuthData(authData: AuthData): String {
        val authId = UUID.randomUUID().toString()
        authDataById[authId] = authData
        analyticsService.logBreadcrumb("Auth data stored: $authId")
        return authId
    }

    /**
     * Returns the data stored under the id and forgets it; null when there is none.
     */
    fun popAuthData(authId: String?): AuthData? = authId?.let { authDataById.remove(it) }
}

class AuthDataRetrievalException(authId: String?) :
    Exception("No auth data found for id $authId")
