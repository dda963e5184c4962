/*
 * Registers the device's Firebase messaging token with the server through FeedService, together
 * with the Base64 public key and the Firebase project id. registerCurrentToken is the entry point.
 * It uses the cached token when both it and a public key exist, and otherwise asks
 * FirebaseMessaging for the current token. Either way, registration runs on one background thread,
 * so requests run one at a time in submission order. registerNotificationToken returns early, only
 * logging, when the resource flag or the user preference disables notifications, or when the key
 * or project id is missing. Server failures are logged, not thrown.
 */
package com.talsatra.android.service

import android.content.Context
import android.content.res.Resources

import com.talsatra.android.TalsatraPreferences
import com.talsatra.android.KeyPairProvider
import com.talsatra.android.R
import com.google.firebase.FirebaseOptions
import com.google.firebase.messaging.FirebaseMessaging

import java.util.concurrent.Executors

import javax.inject.Inject
import javax.inject.Singleton

import org.apache.commons.codec.binary.Base64

import timber.log.Timber

@Singleton
open class FirebaseRegistrationService @Inject constructor(
        private val preferences: TalsatraPreferences,
        private val feedService: FeedService,
        private val resources: Resources,
        private val keyPairProvider: KeyPairProvider,
        private val firebaseMessaging: FirebaseMessaging,
        private val context: Context
) {
    /**
     * Set only after the enablement checks pass, so it stays null while notifications are
     * disabled. It is cached even when the key is missing.
     */
    open var latestFirebaseToken: String? = null
        protected set
    /**
     * A single thread keeps concurrent registration requests from overlapping.
     */
    private val backgroundExecutor = Executors.newSingleThreadExecutor()

    open fun registerNotificationToken(token: String) {
        val isPushNotificationDisabled = !resources.getBoolean(R.bool.push_notifications_enabled)
        val notificationsDisabled = !preferences.areNotificationsEnabled()

        // Do not register / update device's token if push notification feature is disabled by
        // environment flag or user option
        if (isPushNotificationDisabled || notificationsDisabled) {
            Timber.d("Notifications feature is disabled. Firebase tokens won't be registered with Talsatra servers.")
            return
        }

        // Cache the latest Firebase token in memory.
        Timber.d("Updating firebase token.")
        latestFirebaseToken = token

        // Only register the token with Talsatra if a public key is available
        val publicKeyString = publicKeyString
        if (publicKeyString == null) {
            Timber.w("No key or token available, not registering Firebase token with server.")
            return
        }

        val firebaseProjectId = firebaseProjectID
        if (firebaseProjectId == null) {
            Timber.e("Firebase project id not found from google-services.json")
            return
        }

        try {
            feedService.sendNotificationRegistration(token, publicKeyString, firebaseProjectId)
        } catch (e: Exception) {
            Timber.e(e, "Unable to register device's Firebase token with server.")
        }
    }

    open fun registerCurrentToken() {
        val token = latestFirebaseToken
        // Both a token and a key are needed to reuse the cache. Otherwise a fresh token is
        // fetched, and registration still stops at the key check if the key is absent.
        if (token != null && keyPairProvider.publicKey != null) {
            registerInBackground(token)
        } else {
            // Only a success listener is attached, so a failed token fetch registers nothing.
            firebaseMessaging.token.addOnSuccessListener { t: String -> registerInBackground(t) }
        }
    }

    private fun registerInBackground(token: String) {
        backgroundExecutor.execute { registerNotificationToken(token) }
    }

    /**
     * The key's encoded bytes, Base64-encoded and read back as UTF-8; null when there is no key or
     * encoding throws.
     */
    private val publicKeyString: String?
        get() {
            val publicKey = keyPairProvider.publicKey ?: return null
            try {
                val encodedPublicKey = Base64.encodeBase64(publicKey.encoded)
                return String(encodedPublicKey, Charsets.UTF_8)
            } catch (ignored: Exception) {
                Timber.e("Could not generate String publicKey.")
            }
            return null
        }

    /**
     * Read from the Firebase resource options on each access; null when they cannot be built.
     */
    open val firebaseProjectID: String?
        get() = FirebaseOptions.fromResource(context)?.projectId
}
