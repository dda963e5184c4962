/*
 * Serves the sites task lists and caches their forms by delegating to the form and feed services.
 * List names come from the constants below or from the session. The default-list reads run at once
 * on the calling thread, while the offline-list read runs only when its Single is subscribed. Form
 * caching resolves the task's form url against the current account before handing it on.
 */
package com.talsatra.android.database

import com.talsatra.android.ReactFeatures
import com.talsatra.android.database.CachedResponseTable.OfflineFormState
import com.talsatra.android.model.Feed
import com.talsatra.android.model.Task
import com.talsatra.android.model.TempoFilter
import com.talsatra.android.service.AccountsProvider
import com.talsatra.android.service.AnalyticsService
import com.talsatra.android.service.FeedService
import com.talsatra.android.service.FormService
import com.talsatra.android.service.LoggingContext
import com.talsatra.android.service.SessionManager
import io.reactivex.Single
import javax.inject.Inject

/**
 * Reads the sites task lists through the form service and caches the forms of their tasks.
 */
class SitesTaskRepositoryImpl @Inject constructor(
    private val formService: FormService,
    private val offlineFormManagerFactory: OfflineFormManagerFactory,
    private val feedService: FeedService,
    private val reactFeatures: ReactFeatures,
    private val sessionManager: SessionManager,
    private val accountsProvider: AccountsProvider,
    private val cacheControllerProvider: CacheControllerProvider,
    private val analyticsService: AnalyticsService
) : SitesTaskRepository {

    /**
     * The default value false comes from the interface, since an overriding Kotlin function cannot
     * restate it.
     */
    override fun fetchDefaultTasks(alwaysFetchFromServer: Boolean): List<Task> =
        formService.retrieveTaskList(DEFAULT_TASK_LIST, alwaysFetchFromServer).entries

    override fun fetchDefaultTempoTasks(): Feed {
        // With no current account this throws before any request; otherwise the feed path is
        // resolved against that account's server.
        val account = accountsProvider.currentAccount
            ?: throw IllegalStateException("No current account to fetch the tasks of.")
        val feed = feedService.fetchFeed(
            TempoFilter(account.getServerRelativeUri(DEFAULT_TEMPO_FEED_PATH)), listOf(), false
        )
        // Stores the fetched feed in the session before returning it, so the session holds the
        // result of the latest call.
        sessionManager.setOfflineTasksFeed(feed)
        return feed
    }

    override fun fetchOfflineTasks(alwaysFetchFromServer: Boolean): Single<List<Task>> =
        Single.fromCallable {
            // Checked inside the callable, so a missing list name reaches the subscriber as the
            // Single's error instead of throwing from fetchOfflineTasks itself.
            val offlineTaskView = sessionManager.sitesOfflineTaskView
                ?: throw IllegalStateException("The session names no offline task list.")
            formService.retrieveTaskList(offlineTaskView, alwaysFetchFromServer).entries
        }

    override fun cacheOfflineFormAndAttachments(
        task: Task,
        formHash: String?,
        currentState: OfflineFormState?,
        isManualSync: Boolean,
        alwaysFetchFromServer: Boolean
    ): FormService.OfflineFormResponse {
        // Falls back to the task's own url both when there is no current account and when
        // appendSigninTokenIfApplicable returns null.
        val url = accountsProvider.currentAccount?.appendSigninTokenIfApplicable(task.taskFormUrl)
            ?: task.taskFormUrl
        analyticsService.dropBreadCrumb("SitesTaskRepositoryImpl", "cacheOfflineFormAndAttachments", task.taskFeedEntryId)
        return formService.cacheOfflineFormAndAttachments(
            url,
            LoggingContext.scheduled(),
            true,
            formHash,
            currentState,
            isManualSync,
            alwaysFetchFromServer
        )
    }

    companion object {
        /** The identifier of the user's default sites task list. */
        const val DEFAULT_TASK_LIST = "default"
        const val DEFAULT_TEMPO_FEED_PATH = "/api/feed/tempo/default"
    }
}
