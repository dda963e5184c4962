/*
 * Reads managed app restrictions from an Android Bundle once, during construction, into private
 * immutable fields, and then serves them through the TalsatraConfigurations getters. Each key is
 * looked up by its Configurations enum string. A missing key yields a fixed default, while a
 * present but malformed value is logged through Timber and coerced by one of the sanitizing
 * helpers. Because all fields are computed in init, later changes to the Bundle are not seen.
 * logManagedConfigurations forwards a summary of the parsed values to the AnalyticsService.
 */
package com.talsatra.android

import android.os.Bundle
import com.talsatra.android.service.AnalyticsService
import timber.log.Timber

/**
 * This is a default handler for app restriction features that delegates to an [AnalyticsService]
 * In case of any issues fetching values from [appRestrictions], it maps to appropriate defaults
 */
class DefaultTalsatraConfigurations(
    appRestrictions: Bundle,
    private val analyticsService: AnalyticsService
) : TalsatraConfigurations {

    companion object {
        /**
         * Each entry's value is the literal Bundle key read in init, so renaming a string changes
         * which restriction is picked up.
         */
        enum class Configurations(val value: String) {
            PASSCODE_ON_LAUNCH_KEY("promptPasscodeOnLaunch"),
            PASSCODE_ON_IDLE_KEY("promptPasscodeOnIdleTimeout"),
            SUGGESTED_SERVERS_KEY("suggestedServers"),
            SHARED_DEVICE_KEY("isDeviceShared"),
            CUSTOM_CAMERA_APP_KEY("openCustomCameraApp"),
            ENABLE_CLIENT_CERTIFICATES("enableClientCertificates"),
            DEFAULT_BROWSER_KEY("defaultBrowser"),
            ENABLE_PRINT_TO_PDF_KEY("enablePrintToPdf")
        }
    }

    private val isPasscodeOnLaunchEnforced: Boolean
    /**
     * Holds -1 when the key is absent or its value cannot be parsed. Any value of 0 or more counts
     * as enforced.
     */
    private val passcodeOnIdleDuration: Int // in minutes
    private val suggestedServers: List<String>
    private val isDeviceShared: Boolean
    private val customCameraIntent: String?
    private val defaultBrowser: String?
    private val isCertificateBasedAuthEnabled: Boolean
    private val isPrintToPdfEnabled: Boolean

    /**
     * Every field is assigned exactly once here, and a missing key takes the default in its else
     * branch. Only print-to-PDF defaults to enabled; the other booleans default to false.
     */
    init {
        this.isPasscodeOnLaunchEnforced = if (appRestrictions.containsKey(Configurations.PASSCODE_ON_LAUNCH_KEY.value)) {
            getSanitizedBooleanValue(appRestrictions, Configurations.PASSCODE_ON_LAUNCH_KEY.value)
        } else {
            false
        }
        this.isPrintToPdfEnabled = if (appRestrictions.containsKey(Configurations.ENABLE_PRINT_TO_PDF_KEY.value)) {
            getSanitizedBooleanValue(appRestrictions, Configurations.ENABLE_PRINT_TO_PDF_KEY.value)
        } else {
            true
        }
        // A present key with a bad value also comes back as -1 from getSanitizedIntValue, so
        // absent and malformed look the same to isPasscodeOnIdleDurationEnforced.
        this.passcodeOnIdleDuration = if (appRestrictions.containsKey(Configurations.PASSCODE_ON_IDLE_KEY.value)) {
            getSanitizedIntValue(appRestrictions, Configurations.PASSCODE_ON_IDLE_KEY.value)
        } else {
            -1
        }
        this.isDeviceShared = if (appRestrictions.containsKey(Configurations.SHARED_DEVICE_KEY.value)) {
            getSanitizedBooleanValue(appRestrictions, Configurations.SHARED_DEVICE_KEY.value)
        } else {
            false
        }
        // Passes isCaseSensitive as true so the camera intent keeps its original letter case,
        // unlike defaultBrowser below, which is lower-cased.
        this.customCameraIntent = if (appRestrictions.containsKey(Configurations.CUSTOM_CAMERA_APP_KEY.value)) {
            getSanitizedStringValue(appRestrictions, Configurations.CUSTOM_CAMERA_APP_KEY.value, true)
        } else {
            null
        }
        this.isCertificateBasedAuthEnabled = if (appRestrictions.containsKey(Configurations.ENABLE_CLIENT_CERTIFICATES.value)) {
            getSanitizedBooleanValue(appRestrictions, Configurations.ENABLE_CLIENT_CERTIFICATES.value)
        } else {
            false
        }
        suggestedServers = if (appRestrictions.containsKey(Configurations.SUGGESTED_SERVERS_KEY.value)) {
            getSuggestedServersList(appRestrictions)
        } else {
            listOf()
        }
        defaultBrowser = if (appRestrictions.containsKey(Configurations.DEFAULT_BROWSER_KEY.value)) {
            getSanitizedStringValue(appRestrictions, Configurations.DEFAULT_BROWSER_KEY.value)
        } else {
            null
        }
    }

    /**
     * Passcode and server details are logged only when set. The shared-device, certificate and
     * browser settings are always reported, with the booleans sent as "true"/"false" strings and
     * the browser possibly null. The idle duration goes out in raw minutes, not the milliseconds
     * returned by getPasscodeOnIdleDuration.
     */
    override fun logManagedConfigurations() {
        if (isPasscodeOnLaunchEnforced) {
            analyticsService.logPasscodeOnLaunchEnforced()
        }
        if (isPasscodeOnIdleDurationEnforced()) {
            analyticsService.logPasscodeOnIdleSet(passcodeOnIdleDuration)
        }
        if (suggestedServers.isNotEmpty()) {
            analyticsService.logSuggestedServersProvided(suggestedServers.size)
        }
        analyticsService.setSharedDeviceConfiguration(isDeviceShared.toString())
        analyticsService.setCertificateBasedAuthenticationEnabled(isCertificateBasedAuthEnabled.toString())
        analyticsService.setDefaultBrowser(defaultBrowser)
    }

    override fun isPasscodeOnLaunchEnforced(): Boolean {
        return isPasscodeOnLaunchEnforced
    }

    /**
     * Converts the stored minutes to milliseconds, e.g. 5 becomes 5 * 60 * 1000 = 300000. When
     * unset, -1 yields -60000, so check isPasscodeOnIdleDurationEnforced before using the result.
     */
    override fun getPasscodeOnIdleDuration(): Int {
        return passcodeOnIdleDuration * 60 * 1000
    }

    override fun isPasscodeOnIdleDurationEnforced(): Boolean {
        // Zero counts as enforced, so a configured 0 minutes passes this check and gives a
        // duration of 0 ms.
        return passcodeOnIdleDuration >= 0
    }

    override fun getSuggestedServers(): List<String> {
        return suggestedServers
    }

    override fun isDeviceShared(): Boolean {
        return isDeviceShared
    }

    override fun getCustomCameraIntent(): String? {
        return customCameraIntent
    }

    override fun getBrowserName(): String? {
        return defaultBrowser
    }

    override fun isCertificateBasedAuthEnabled(): Boolean {
        return isCertificateBasedAuthEnabled
    }

    override fun isPrintToPdfEnabled(): Boolean {
        return isPrintToPdfEnabled
    }

    /**
     * Reads a boolean value given as a String, Int or Boolean; returns false otherwise
     */
    private fun getSanitizedBooleanValue(appRestrictions: Bundle, key: String): Boolean {
        val value = appRestrictions.get(key)
        return if (value == null) {
            Timber.e("$key is expected to be a boolean value, but got null")
            false
        } else {
            // A String goes through toBoolean, which returns true only for "true" in any letter
            // case and false for anything else, including "1". Only an Int of exactly 1 counts as
            // true.
            when (value) {
                is String -> return value.toBoolean()
                is Int -> return value == 1
                is Boolean -> return value
                else -> {
                    Timber.e("$key is expected to be a boolean value, but got: ${value::class}")
                    return false
                }
            }
        }
    }

    /**
     * Trims and sanitizes a string value, and by default makes it lower case
     */
    private fun getSanitizedStringValue(appRestrictions: Bundle, key: String, isCaseSensitive: Boolean = false): String? {
        val value = appRestrictions.get(key)
        return if (value == null) {
            Timber.e("$key is expected to be a string value, but got null")
            null
        } else {
            // A blank string falls through to the trailing null without any log, while any
            // non-String type is logged and then also reaches that null.
            when (value) {
                is String -> {
                    if (value.isNotBlank()) {
                        return if (isCaseSensitive) {
                            value.trim().toString()
                        } else {
                            value.trim().lowercase()
                        }
                    }
                }
                else -> {
                    Timber.e("$key is expected to be a string value, but got: ${value::class}")
                }
            }
            null
        }
    }

    /**
     * Safely extracts (if possible) an Int value
     * Tries to parse a string into an int if possible, returns -1 if it isn't
     */
    private fun getSanitizedIntValue(appRestrictions: Bundle, key: String): Int {
        val value = appRestrictions.get(key)
        return if (value == null) {
            Timber.e("$key is expected to be an Int value, but got null")
            -1
        } else {
            // parseInt does not trim, so " 5" fails and yields -1. A string like "-3" parses
            // successfully but then reads as not enforced. A Long or other non-Int number takes
            // the else branch.
            when (value) {
                is String -> {
                    try {
                        Integer.parseInt(value)
                    } catch (e: NumberFormatException) {
                        Timber.e("$key is expected to be an Int value, but got an invalid String: $value")
                        -1
                    }
                }
                is Int -> return value
                else -> {
                    Timber.e("$key is expected to be an Int value, but got: ${value::class}")
                    -1
                }
            }
        }
    }

    /**
     * Converts a string of comma-delimited suggested servers to a list of servers, filter any empty/blank servers
     * Additionally trims whitespace from each server
     */
    private fun getSuggestedServersList(appRestrictions: Bundle): List<String> {
        // Bundle.getString returns null both for a missing entry and for a value of another type,
        // so a key stored as a non-String lands here and yields an empty list.
        if (appRestrictions.getString(Configurations.SUGGESTED_SERVERS_KEY.value) == null) {
            Timber.e("${Configurations.SUGGESTED_SERVERS_KEY.value} is expected to be a String value, but got null")
            return emptyList()
        }
        val serversString = appRestrictions.getString(Configurations.SUGGESTED_SERVERS_KEY.value, "")
        // Blank entries are dropped before trimming. For example, " a.com, ,b.com," splits to ["
        // a.com", " ", "b.com", ""] and becomes ["a.com", "b.com"].
        return serversString.split(",").filter(String::isNotBlank).map(String::trim)
    }
}
