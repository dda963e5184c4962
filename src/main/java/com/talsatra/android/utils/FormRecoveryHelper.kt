package com.talsatra.android.utils

import com.talsatra.android.background.OfflineFormType
import com.talsatra.android.database.OfflineForm
import com.talsatra.android.service.AnalyticsService
import com.talsatra.android.ui.FormType
import timber.log.Timber

class FormRecoveryHelper {

    companion object {
        /**
         * Checks whether a form is recoverable, applying the recovered changes if it has user edits or otherwise
         * performing cleanup. Also calls to display the form via the given recovery actions.
         */
        @JvmStatic
        fun recoverChangesAndLoadForm(
            offlineForm: OfflineForm?,
            recoveryActions: FormRecoveryActions,
            analyticsService: AnalyticsService,
            formType: FormType
        ) {
            // A null form, or one whose status is not recoverable, falls through to a plain
            // display with no cleanup.
            if (offlineForm != null && OfflineForm.OfflineFormStatus.isFormRecoverable(offlineForm.status)) {
                if (offlineForm.isFormUserEdited) {
                    // if a form had user edits, attempt to apply those changes
                    Timber.d("Offline form with id: " + offlineForm.formUuid + " was recovered.")
                    // Changes are applied before the analytics event, so the event is logged only
                    // after the apply call returns.
                    recoveryActions.applyRecoveredChangesAndDisplayForm()
                    analyticsService.logOfflineFormRecoveredChangesApplied(
                        offlineForm.formUuid, getFormTypeForLogging(formType))
                } else {
                    // for forms without edits, clean up before displaying the form
                    Timber.d("Form ${offlineForm.formUuid} had no user edits to recover.")
                    // Cleanup runs before display, so the form is shown only after the unedited
                    // recovery state has been cleared.
                    recoveryActions.performCleanup()
                    recoveryActions.displayFormWithoutRecoveredChanges()
                }
                return
            }
            // nothing to recover, display the form without changes
            Timber.d("No changes to recover for form with id:" + offlineForm?.formUuid + " status:" + offlineForm?.status.toString())
            recoveryActions.displayFormWithoutRecoveredChanges()
        }

        /**
         * Form types other than site action and the three task types are logged with an empty
         * string.
         */
        private fun getFormTypeForLogging(formType: FormType): String {
            return when (formType) {
                FormType.SITE_ACTION -> OfflineFormType.ACTION.displayName
                FormType.SITE_TASK, FormType.TEMPO_TASK, FormType.PROCESS_TASK_LINK -> OfflineFormType.TASK.displayName
                else -> ""
            }
        }
    }
}
