/*
 * Configures the injected Firebase Remote Config instance and keeps its values current.
 * setupAndRegisterListener applies default fetch settings and the defaults XML resource, registers
 * a real-time update listener, and then starts an initial fetch-and-activate. Each successful
 * activation is reported to RemoteConfigLogger: the initial one logs every value, while a
 * real-time update logs only the keys it changed. Failures are logged through Timber and otherwise
 * ignored.
 */
package com.talsatra.android

import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class TalsatraRemoteConfigImpl @Inject constructor(
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val remoteConfigLogger: RemoteConfigLogger
) {
    /**
     * Calling this again adds a second update listener, so each update would then be activated and
     * logged twice.
     */
    fun setupAndRegisterListener() {
        val configSettings = FirebaseRemoteConfigSettings.Builder().build()
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        registerRealTimeConfigUpdateListener()
        fetchAndActivateConfigs()
    }

    private fun fetchAndActivateConfigs() {
        // Fetched values take effect only after activation. The Boolean result is true when newly
        // fetched values were activated.
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Timber.d("Firebase config params updated: %s", task.result)
                remoteConfigLogger.logAllConfigValues()
            } else {
                Timber.e("Firebase config params update failed: %s", task.exception)
            }
        }
    }

    private fun registerRealTimeConfigUpdateListener() {
        try {
            firebaseRemoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
                override fun onUpdate(configUpdate: ConfigUpdate) {
                    Timber.d("Firebase config params updated: %s", configUpdate.updatedKeys)
                    // Real-time updates are fetched but not applied automatically, so activate is
                    // needed before getters return the new values. Logging waits for that
                    // completion.
                    firebaseRemoteConfig.activate().addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            Timber.d("Updated firebase config params activated.")
                            remoteConfigLogger.logUpdatedConfigValues(configUpdate.updatedKeys)
                        } else {
                            Timber.e("Updated firebase config params activation failed: %s", task.exception)
                        }
                    }
                }

                override fun onError(error: FirebaseRemoteConfigException) {
                    Timber.e("Firebase config params update failed: %s", error.localizedMessage)
                }
            })
        } catch (ex: Exception) {
            Timber.e("Exception in the realtime listener.")
        }
    }
}
