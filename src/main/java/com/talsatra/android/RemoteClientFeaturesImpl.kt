/*
 * Exposes feature flags and numeric limits backed by Firebase Remote Config, each read from a
 * fixed parameter key. Properties use custom getters and functions call straight through, so every
 * access reads the currently active config value instead of a cached copy. A key with no active or
 * default value yields false from getBoolean and 0 from getLong, so a missing parameter turns its
 * feature off. Keys must match the Remote Config parameter names exactly; a misspelled key behaves
 * as unset.
 */
package com.talsatra.android

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import javax.inject.Inject

class RemoteClientFeaturesImpl @Inject constructor(private val firebaseRemoteConfig: FirebaseRemoteConfig) :
    ClientFeatures {

    override val isUnusedSampleFeatureEnabled: Boolean
        get() = firebaseRemoteConfig.getBoolean("unused_sample_feature_enabled")

    override val isLinkSharingEnabled: Boolean
        get() = firebaseRemoteConfig.getBoolean("enable_link_sharing")

    override val isFormPrintingEnabled: Boolean
        get() = firebaseRemoteConfig.getBoolean("enable_form_printing")

    /**
     * Config controlling whether to enable forms that are not SAIL forms.
     */
    override fun enableNonSailForms(): Boolean {
        return firebaseRemoteConfig.getBoolean("enable_non_sail_forms")
    }

    /**
     * Timeout in minutes, read as a Long, so an unset parameter gives 0.
     */
    override val httpRequestTimeoutMinutes: Long
        get() = firebaseRemoteConfig.getLong("server_request_timeout_minutes")

    override fun enableOfflineBatchedRequestsOptimization(): Boolean {
        return firebaseRemoteConfig.getBoolean("enable_offline_batched_requests_optimization")
    }

    override fun enableManualDataSync(): Boolean {
        return firebaseRemoteConfig.getBoolean("enable_manual_data_sync")
    }

    override fun enableRecoverableOfflineActions(): Boolean {
        return firebaseRemoteConfig.getBoolean("enable_recoverable_offline_actions")
    }

    /**
     * Number of days, read as a Long with the same 0 fallback when unset.
     */
    override val offlineSubmittedTaskIdDaysToLive: Long
        get() = firebaseRemoteConfig.getLong("offline_submitted_task_id_days_to_live")

    override fun enableSmoothRecovery(): Boolean {
        return firebaseRemoteConfig.getBoolean("enable_smooth_recovery")
    }

    override fun enableDiagnosticsLogging(): Boolean {
        return firebaseRemoteConfig.getBoolean("enable_diagnostics_logging")
    }

    override fun enableOfflineFormLocaleTimezoneSync(): Boolean {
        return firebaseRemoteConfig.getBoolean("enable_offline_form_locale_timezone_sync")
    }

    override fun enableNetworkErrorCacheFallback(): Boolean {
        return firebaseRemoteConfig.getBoolean("enable_network_error_cache_fallback")
    }

    override fun enableForceRefreshOfflineSitePages(): Boolean {
        return firebaseRemoteConfig.getBoolean("enable_force_refresh_offline_site_pages")
    }

    override fun alwaysUseCachedResponses(): Boolean {
        return firebaseRemoteConfig.getBoolean("always_use_cached_responses")
    }

    override fun enableInterfaceAutoRefreshOnSync(): Boolean {
        return firebaseRemoteConfig.getBoolean("enable_interface_auto_refresh_on_sync")
    }

    override fun enableSyncOfflineFormEvalPath(): Boolean {
        return firebaseRemoteConfig.getBoolean("enable_sync_offline_form_eval_path")
    }
}
