/*
 * Returns the pending task ids stored in the selected account's extra data for the time an offline
 * form was retrieved, with the form looked up by UUID.
 */
package com.talsatra.android.service.offline

import com.talsatra.android.TalsatraPreferences
import com.talsatra.android.database.OfflineFormManagerFactory
import com.talsatra.android.model.FailedToGetSubmittedTaskIdsException
import com.talsatra.android.service.AnalyticsService
import com.torneno.core.expr.fn.task.SubmittedOfflineTaskRetriever
import javax.inject.Inject

open class AndroidSubmittedOfflineTaskRetriever @Inject constructor(
    val preferences: TalsatraPreferences,
    val analyticsService: AnalyticsService,
    val offlineFormManagerFactory: OfflineFormManagerFactory
) : SubmittedOfflineTaskRetriever {
    override fun getSubmittedTaskIds(offlineFormUuid: String?): Array<Int> {
        // Every failure path returns an empty array, never null. A null UUID returns before any
        // lookup or logging.
        if(offlineFormUuid == null) {
            return emptyArray()
        }
        val offlineForm = offlineFormManagerFactory[offlineFormUuid].offlineForm
        val accountId = preferences.selectedAccountId

        // The form is checked before the account, so when both are missing, only the missing form
        // is logged.
        if (offlineForm == null) {
            analyticsService.logErrorToFirebase(
                FailedToGetSubmittedTaskIdsException("Form with uuid: $offlineFormUuid was not found.")
            )
            return emptyArray()
        } else if (accountId == null) {
            analyticsService.logErrorToFirebase(
                FailedToGetSubmittedTaskIdsException("No current account.")
            )
            return emptyArray()
        } else {
            // A form with no retrieved time returns an empty array without an error log. Otherwise
            // the id count, zero included, is logged before returning.
            offlineForm.retrieved?.let {
                val retrievedTime = it.time
                val taskIds = preferences.getAccountsExtraData(accountId)
                    .getPendingTaskIds(retrievedTime)
                analyticsService.logGetSubmittedTaskIdsInvoked(taskIds.size)

                return taskIds
            }
            return emptyArray()
        }
    }
}
