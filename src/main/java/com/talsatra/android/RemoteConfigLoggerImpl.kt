/*
 * Writes Remote Config values to Timber and as analytics breadcrumbs. Both public methods funnel
 * into logConfigValues, which formats the given keys as key=value pairs joined with commas behind
 * a prefix naming the event. Strings over 800 characters are split into several breadcrumbs so
 * that none exceeds the limit before its marker.
 */
package com.talsatra.android

import com.talsatra.android.service.AnalyticsService
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import timber.log.Timber

class RemoteConfigLoggerImpl(
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val analyticsService: AnalyticsService
) : RemoteConfigLogger {
    private fun logConfigValues(keys: Set<String>, messagePrefix: String) {
        val configValueString = keys.map { "$it=${firebaseRemoteConfig.getValue(it).asString()}" }
            .joinToString(", ")
            .let { "$messagePrefix: $it" }
        Timber.d(configValueString)
        // If the config value string is longer than the limit, break it up into multiple breadcrumb chunks
        if (configValueString.length > MAX_BREADCRUMB_LENGTH) {
            configValueString.chunked(MAX_BREADCRUMB_LENGTH).forEachIndexed { index, chunk ->
                val chunkWithIndicator = when (index) {
                    0 -> chunk
                    else -> "...continued: $chunk"
                }
                analyticsService.logBreadcrumb(chunkWithIndicator)
            }
        } else {
            analyticsService.logBreadcrumb(configValueString)
        }
    }

    override fun logAllConfigValues() {
        val configParam = "Remote Config Initial"
        // Logs every key listed in ClientFeatures.ALL_CONFIG_KEYS under the initial prefix.
        logConfigValues(ClientFeatures.ALL_CONFIG_KEYS, configParam)
    }

    override fun logUpdatedConfigValues(updatedKeys: Set<String>) {
        // An empty update set returns before logging, so no breadcrumb holding only the prefix is
        // written.
        if (updatedKeys.isEmpty()) {
            return
        }
        val configParam = "Remote Config Updated"
        logConfigValues(updatedKeys, configParam)
    }

    private companion object {
        /**
         * The maximum number of characters in a single analytics breadcrumb.
         */
        const val MAX_BREADCRUMB_LENGTH = 800
    }
}
