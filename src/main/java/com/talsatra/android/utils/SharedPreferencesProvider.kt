/*
 * Supplies the app's encrypted SharedPreferences and moves anything left in the default plaintext
 * preferences file into them. Each read of sharedPreferences opens the encrypted store with a
 * master key from MasterKeys. It then copies, clears and deletes the plaintext file if that file
 * still holds entries.
 */
package com.talsatra.android.utils

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import timber.log.Timber

class SharedPreferencesProvider(_application: Application) {

    val application: Application = _application

    /**
     * Runs on every access, not once; after the first migration the plaintext file is empty, so
     * later reads skip the copy.
     */
    val sharedPreferences: SharedPreferences
        get() {
            val unencryptedFileName = application.packageName + "_preferences"
            val unencryptedSharedPreferences = application.getSharedPreferences(unencryptedFileName, Context.MODE_PRIVATE)
            val encryptedSharedPreferences = getEncryptedSharedPreferences()
            // migrate any unencrypted preferences into the encrypted store and remove the old file
            if (unencryptedSharedPreferences.all.isNotEmpty()) {
                // Copying must come before the clear, or the entries would be lost.
                unencryptedSharedPreferences.copyTo(encryptedSharedPreferences)
                unencryptedSharedPreferences.edit().clear().apply()
                application.deleteSharedPreferences(unencryptedFileName)
            }
            return encryptedSharedPreferences
        }

    private fun getEncryptedSharedPreferences(): SharedPreferences {
        val keySpec = MasterKeys.AES256_GCM_SPEC
        val masterKeyAlias = MasterKeys.getOrCreate(keySpec)
        return EncryptedSharedPreferences.create(
            application.packageName + "_encrypted_preferences",
            masterKeyAlias,
            application,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    private fun SharedPreferences.copyTo(destination: SharedPreferences) = destination.edit().run {
        all.forEach { set(it.key, it.value) }
        apply()
    }

    @Suppress("NestedBlockDepth")
    private fun SharedPreferences.Editor.set(key: String, value: Any?) {
        when (value) {
            is String -> putString(key, value)
            is Set<*> -> @Suppress("UNCHECKED_CAST") putStringSet(key, value as Set<String>)
            is Int -> putInt(key, value)
            is Boolean -> putBoolean(key, value)
            is Float -> putFloat(key, value)
            is Long -> putLong(key, value)
            else -> Timber.d("Unsupported Type: $value")
        }
    }
}
