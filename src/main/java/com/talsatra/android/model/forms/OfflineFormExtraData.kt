/*
 * Converts the offline-form extra settings between an optional JSON string and this data class.
 * Null input gives null output in both directions, and a parse failure is logged and returned as
 * null.
 */
package com.talsatra.android.model.forms

import com.talsatra.android.Json
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import timber.log.Timber

/**
 * Unknown JSON keys are skipped when reading, and a flag missing from the string stays null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class OfflineFormExtraData(
    /** Enables offline batched requests optimizations.  */
    var offlineBatchedRequestsOptimizationEnabled: Boolean? = null,

    /** Enables sending and persisting locale and timezone info for offline forms.  */
    var offlineFormLocaleTimezoneSyncEnabled: Boolean? = null
) {
    companion object {
        fun toOfflineFormExtraData(extraDataString: String?): OfflineFormExtraData? {
            if (extraDataString == null) return null

            return try {
                Json.m().readValue(extraDataString, OfflineFormExtraData::class.java)
            } catch (e: Exception) {
                Timber.e(e, "Error when retrieving OfflineFormExtraData")
                null
            }
        }

        fun toJson(extraData: OfflineFormExtraData?): String? {
            return if (extraData == null) {
                null
            } else Json.writeAsString(extraData)
        }
    }
}
