/*
 * Declares the read-only contract for remotely configured feature flags and numeric limits,
 * together with the string keys under which those values are stored. Boolean toggles appear both
 * as properties and as functions, while the two Long values carry their units in their names.
 * Implementations answer each member from the remote configuration, with defaults set in resources
 * as the interface comment says. The companion object gathers every key into one set so callers
 * can iterate over them together.
 */
package com.talsatra.android

/**
 * Defines the remotely configured client features. Default values are set in resources.
 */
interface ClientFeatures {

    val isFormPrintingEnabled: Boolean
    val isLinkSharingEnabled: Boolean
    fun enableNonSailForms(): Boolean
    /**
     * A duration counted in minutes, not milliseconds, so a caller building an HTTP timeout must
     * convert it before use.
     */
    val httpRequestTimeoutMinutes: Long
    /**
     * Counted in days, not milliseconds.
     */
    val offlineSubmittedTaskIdDaysToLive: Long
    fun enableRecoverableOfflineActions(): Boolean
    fun enableSmoothRecovery(): Boolean
    fun enableDiagnosticsLogging(): Boolean
    fun enableNetworkErrorCacheFallback(): Boolean
    fun enableManualDataSync(): Boolean
    fun enableOfflineBatchedRequestsOptimization(): Boolean
    fun enableForceRefreshOfflineSitePages(): Boolean
    fun enableInterfaceAutoRefreshOnSync(): Boolean
    fun enableOfflineFormLocaleTimezoneSync(): Boolean
    fun enableSyncOfflineFormEvalPath(): Boolean

    fun alwaysUseCachedResponses(): Boolean

    /**
     * Used for sample code
     */
    val isUnusedSampleFeatureEnabled: Boolean

    /**
     * Each constant is the exact parameter name looked up in the remote configuration, so changing
     * a string changes which remote value is read.
     */
    companion object {
        const val UNUSED_SAMPLE_FEATURE_ENABLED = "unused_sample_feature_enabled"
        const val LINK_SHARING_ENABLED = "enable_link_sharing"
        const val ENABLE_FORM_PRINTING = "enable_form_printing"
        const val ENABLE_NON_SAIL_FORMS = "enable_non_sail_forms"
        const val SERVER_REQUEST_TIMEOUT_MINUTES = "server_request_timeout_minutes"
        const val ENABLE_OFFLINE_BATCHED_REQUESTS_OPTIMIZATION = "enable_offline_batched_requests_optimization"
        const val ENABLE_MANUAL_DATA_SYNC = "enable_manual_data_sync"
        const val ENABLE_RECOVERABLE_OFFLINE_ACTIONS = "enable_recoverable_offline_actions"
        const val OFFLINE_SUBMITTED_TASK_ID_DAYS_TO_LIVE = "offline_submitted_task_id_days_to_live"
        const val ENABLE_SMOOTH_RECOVERY = "enable_smooth_recovery"
        const val ENABLE_DIAGNOSTICS_LOGGING = "enable_diagnostics_logging"
        const val ENABLE_OFFLINE_FORM_LOCALE_TIMEZONE_SYNC = "enable_offline_form_locale_timezone_sync"
        const val ENABLE_NETWORK_ERROR_CACHE_FALLBACK = "enable_network_error_cache_fallback"
        const val ENABLE_FORCE_REFRESH_OFFLINE_SITE_PAGES = "enable_force_refresh_offline_site_pages"
        const val ALWAYS_USE_CACHED_RESPONSES = "always_use_cached_responses"
        const val ENABLE_INTERFACE_AUTO_REFRESH_ON_SYNC = "enable_interface_auto_refresh_on_sync"
        const val ENABLE_SYNC_OFFLINE_FORM_EVAL_PATH = "enable_sync_offline_form_eval_path"

        /**
         * Holds every key declared above, seventeen in all. setOf keeps declaration order and
         * silently drops a duplicate string. A new key is only included if it is added both as a
         * constant and to this set.
         */
        val ALL_CONFIG_KEYS = setOf(
            UNUSED_SAMPLE_FEATURE_ENABLED,
            LINK_SHARING_ENABLED,
            ENABLE_FORM_PRINTING,
            ENABLE_NON_SAIL_FORMS,
            SERVER_REQUEST_TIMEOUT_MINUTES,
            ENABLE_OFFLINE_BATCHED_REQUESTS_OPTIMIZATION,
            ENABLE_MANUAL_DATA_SYNC,
            ENABLE_RECOVERABLE_OFFLINE_ACTIONS,
            OFFLINE_SUBMITTED_TASK_ID_DAYS_TO_LIVE,
            ENABLE_SMOOTH_RECOVERY,
            ENABLE_DIAGNOSTICS_LOGGING,
            ENABLE_OFFLINE_FORM_LOCALE_TIMEZONE_SYNC,
            ENABLE_NETWORK_ERROR_CACHE_FALLBACK,
            ENABLE_FORCE_REFRESH_OFFLINE_SITE_PAGES,
            ALWAYS_USE_CACHED_RESPONSES,
            ENABLE_INTERFACE_AUTO_REFRESH_ON_SYNC,
            ENABLE_SYNC_OFFLINE_FORM_EVAL_PATH
        )
    }
}
