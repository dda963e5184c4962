package com.talsatra.android.database

import android.content.Context
import com.talsatra.android.model.Task
import com.talsatra.android.service.LoggingContext
import io.reactivex.Single

/**
 * Keeps the forms the user can open offline (actions, tasks, interfaces and site pages) in the
 * current account's cache, downloading what is new or out of date.
 */
interface FormsRepository {

    /**
     * The site pages that can be used offline: form pages (actions) and interface pages.
     */
    data class OfflineSitePageUrls(
        val actions: List<String> = emptyList(),
        val interfaces: List<String> = emptyList()
    )

    /**
     * Posted when the offline state of a cached form changed.
     */
    class OfflineFormStateChangedEvent

    val isOfflineEnabled: Boolean

    fun getOfflineSitePageUrls(): OfflineSitePageUrls

    fun initializeSession(context: Context)

    fun updateOfflineActions(
        loggingContext: LoggingContext,
        forceRefresh: Boolean,
        updateAllForms: Boolean,
        minutesSinceLastRequest: Int?,
        ttlHours: Int,
        siteActions: List<String>
    ): Single<Boolean>

    fun updateOfflineActions(
        loggingContext: LoggingContext,
        forceRefresh: Boolean,
        updateAllForms: Boolean,
        minutesSinceLastRequest: Int?,
        ttlHours: Int,
        isManualSync: Boolean,
        siteActions: List<String>,
        alwaysFetchFromServer: Boolean
    ): Single<Boolean>

    fun updateSitesData(isManualSync: Boolean, alwaysFetchFromServer: Boolean): Single<Boolean>

    fun updateOfflineInterfaces(
        loggingContext: LoggingContext,
        forceRefresh: Boolean,
        updateAllForms: Boolean,
        minutesSinceLastRequest: Int?,
        ttlHours: Int,
        isManualSync: Boolean,
        interfaces: List<String>,
        alwaysFetchFromServer: Boolean
    ): Boolean

    fun updateOfflineTasks(
        updateAllForms: Boolean,
        ttlHours: Int,
        isManualSync: Boolean,
        alwaysFetchFromServer: Boolean
    ): Single<Boolean>

    fun fetchOfflineTaskList(): List<Task>?

    fun fetchOfflineTaskList(isManualSync: Boolean, alwaysFetchFromServer: Boolean): List<Task>?
}
