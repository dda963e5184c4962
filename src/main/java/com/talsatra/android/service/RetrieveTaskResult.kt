package com.talsatra.android.service

import android.net.Uri
import com.talsatra.android.database.OfflineForm
import com.talsatra.android.model.Task

/**
 * What opening a task from a process task link or the offline task list gave: for a task that is
 * not auto-downloadable, nothing more; otherwise its stored offline form, or the result of
 * fetching its form.
 */
class RetrieveTaskResult private constructor(
    val isAutoDownloadableTask: Boolean,
    val taskId: String?,
    val taskFormUrl: Uri?,
    val formResult: FormService.FormResult?,
    val offlineForm: OfflineForm?
) {
    companion object {
        fun nonAutoDownloadableTask(task: Task?): RetrieveTaskResult =
            RetrieveTaskResult(false, task?.taskFeedEntryId, task?.taskFormUrl, null, null)

        fun withOfflineForm(task: Task, offlineForm: OfflineForm): RetrieveTaskResult =
            RetrieveTaskResult(true, task.taskFeedEntryId, task.taskFormUrl, FormService.FormResult.OFFLINE_TASK, offlineForm)

        fun withFormResult(task: Task, formResult: FormService.FormResult): RetrieveTaskResult =
            RetrieveTaskResult(true, task.taskFeedEntryId, task.taskFormUrl, formResult, null)
    }
}
