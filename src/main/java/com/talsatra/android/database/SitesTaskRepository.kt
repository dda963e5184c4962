package com.talsatra.android.database

import com.talsatra.android.database.CachedResponseTable.OfflineFormState
import com.talsatra.android.model.Feed
import com.talsatra.android.model.Task
import com.talsatra.android.service.FormService
import io.reactivex.Single

/**
 * The tasks of the sites task lists: the user's default list, the list of tasks to keep for
 * offline use, and their forms, cached for offline use.
 */
interface SitesTaskRepository {

    /**
     * The tasks of the session's default sites task list.
     */
    fun fetchDefaultTasks(alwaysFetchFromServer: Boolean = false): List<Task>

    /**
     * The default task feed of the account, which the session keeps as its latest task list.
     */
    fun fetchDefaultTempoTasks(): Feed

    /**
     * The tasks of the session's offline task list; an error when the session names none.
     */
    fun fetchOfflineTasks(alwaysFetchFromServer: Boolean): Single<List<Task>>

    fun cacheOfflineFormAndAttachments(
        task: Task,
        formHash: String?,
        currentState: OfflineFormState?,
        isManualSync: Boolean,
        alwaysFetchFromServer: Boolean
    ): FormService.OfflineFormResponse
}
