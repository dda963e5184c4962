/*
 * Runs in the background through WorkManager to tidy offline form data for the current account. It
 * prunes stale pending task ids from the account's extra data, restores forms that have backups
 * pending submission, then deletes recoverable forms that are not in use: tempo actions at any
 * age, and other forms once their last re-evaluation is over 30 days old. doWork fills the
 * injected fields, then takes a process-wide AtomicBoolean flag so that only one run proceeds at a
 * time. It ends by reporting counts to analytics and posting PendingFormsChanged on the main
 * thread.
 */
package com.talsatra.android.ui.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.talsatra.android.TalsatraApplication
import com.talsatra.android.TalsatraPreferences
import com.talsatra.android.ClientFeatures
import com.talsatra.android.Utils
import com.talsatra.android.background.events.PendingFormsChanged
import com.talsatra.android.database.AccountDataDbProvider
import com.talsatra.android.database.OfflineForm
import com.talsatra.android.database.OfflineFormManagerFactory
import com.talsatra.android.database.OfflineFormTable
import com.talsatra.android.model.Account
import com.talsatra.android.model.TalsatraLargeCountOfRecoverableFormsException
import com.talsatra.android.model.RecoveredOfflineFormsException
import com.talsatra.android.service.AccountsProvider
import com.talsatra.android.service.ActiveOfflineFormsTracker
import com.talsatra.android.service.AnalyticsService
import com.talsatra.android.service.FormService
import com.talsatra.android.service.offline.OfflineEvaluatorController
import com.squareup.otto.Bus
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class OfflineFormsCleanupWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {
    /**
     * These lateinit fields are set by inject(this) in doWork, so reading any of them before that
     * call throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var preferences: TalsatraPreferences

    @Inject
    lateinit var accountsProvider: AccountsProvider

    @Inject
    lateinit var accountDataDbProvider: AccountDataDbProvider

    @Inject
    lateinit var offlineEvaluatorController: OfflineEvaluatorController

    @Inject
    lateinit var offlineFormManagerFactory: OfflineFormManagerFactory

    @Inject
    lateinit var clientFeatures: ClientFeatures

    @Inject
    lateinit var activeOfflineFormsTracker: ActiveOfflineFormsTracker

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var formService: FormService

    @Inject
    lateinit var bus: Bus //Bus class from otto to broadcast PendingFormsChanged to interested UI components

    override fun doWork(): Result {
        // This cast requires the application context to be a TalsatraApplication, otherwise it
        // throws ClassCastException.
        val talsatraApplication = applicationContext as TalsatraApplication

        // Injection runs before the flag check, so a run that ends up returning retry has still
        // been injected.
        talsatraApplication.applicationComponent.inject(this)

        //Manually implemented 'lock' so only one cleanup runs at a time
        if (running.getAndSet(true)) {
            //Lock is already held, retry worker at a future date
            return Result.retry()
        }

        // The finally block clears the flag even when a step throws, so later runs are not stuck
        // returning retry; a thrown exception never reaches Result.success.
        try {
            val currentAccount = accountsProvider.currentAccount
            val db = accountDataDbProvider[currentAccount]

            val offlineDao = db.offlineFormTable
            //Remove stale pending task ids from the account data
            if (currentAccount != null) {
                // With no current account, this pruning is skipped but the form cleanup below
                // still runs.
                cleanupStaleOfflineTasksFromAccountExtraData(currentAccount)
            }

            //Phase 1 resolve backup forms first before recoverable forms
            val backupFormUuids: Set<String> = offlineDao.backupFormsPendingSubmission
            // Each uuid is expected to end with the OfflineForm.BACKUP suffix, which
            // restoreAndDeleteBackupForm strips before restoring.
            for (formUuid in backupFormUuids) {
                restoreAndDeleteBackupForm(formUuid)
            }

            //Phase 2 process the recoverable forms
            processRecoverableForms(offlineDao)

            // The post is launched on the main dispatcher and not awaited, so it may run after
            // doWork has returned and the flag has been cleared.
            CoroutineScope(Dispatchers.Main).launch {
                bus.post(PendingFormsChanged())
            }
        } finally {
            //Either the worker succeeded or failed, release our hold on the lock.
            running.set(false)
        }
        // Success is returned whatever happened to individual forms; only an overlapping run
        // returns retry.
        return Result.success()
    }

    /**
     * Reads the extra data, drops pending task ids older than the configured days-to-live, then
     * writes the pruned object back under the same account id.
     */
    private fun cleanupStaleOfflineTasksFromAccountExtraData(currentAccount: Account) {
        val extraData = preferences.getAccountsExtraData(currentAccount.id)
        extraData.cleanupStalePendingTasks(clientFeatures.offlineSubmittedTaskIdDaysToLive)
        preferences.updateExtraData(currentAccount.id, extraData)
    }

    private fun restoreAndDeleteBackupForm(backupFormUuid: String) {
        // Drops the suffix by length: a uuid "abc" followed by the BACKUP suffix yields "abc". The
        // input must be at least as long as the suffix.
        val formUuid = backupFormUuid.substring(0, backupFormUuid.length - OfflineForm.BACKUP.length)
        formService.restoreFromBackup(formUuid)
    }

    /**
     * An empty list returns early, so analytics are logged only when there was something to clean.
     */
    private fun processRecoverableForms(offlineDao: OfflineFormTable) {
        val recoverableForms = offlineDao.recoverableForms
        if (recoverableForms.isEmpty()) return
        cleanupOfflineTempoActions(recoverableForms)
        cleanupStaleAndInactiveOfflineForms(recoverableForms)
        // Logging queries the table again, so the counts reflect what is left after both deletion
        // passes.
        logRecoverableFormsData(offlineDao)
    }

    private fun cleanupOfflineTempoActions(recoverableForms: List<OfflineForm>) {
        //delete all offline tempo actions that are not in use
        recoverableForms
            .forEach {
                val formUuid = it.formUuid
                if (activeOfflineFormsTracker.isFormInUse(formUuid)) {
                    analyticsService.dropBreadCrumb(
                        "OfflineFormsCleanupWorker",
                        "cleanupOfflineTempoActions",
                        "form in use: ${it.formUuid}"
                    )
                } else {
                    // Tempo actions are deleted here whatever their age, unlike the 30-day rule
                    // applied to other forms.
                    if (it.offlineFormType == OfflineForm.PersistedOfflineFormType.TEMPO_ACTION) {
                        val offlineFormManager = offlineFormManagerFactory[formUuid]
                        offlineFormManager.deleteOfflineForm()
                    }
                }
            }
    }

    private fun logRecoverableFormsData(offlineDao: OfflineFormTable) {
        val recoverableForms = offlineDao.recoverableForms
        if (recoverableForms.isNotEmpty()) {
            analyticsService.logOfflineFormsRecovered(recoverableForms.size)

            analyticsService.logErrorToFirebase(RecoveredOfflineFormsException(recoverableForms.size))
        }
        // Over five forms adds a second, detailed report: with 6 forms, both
        // RecoveredOfflineFormsException and the large-count exception are logged.
        if (recoverableForms.size > 5) {
            analyticsService.logErrorToFirebase(
                TalsatraLargeCountOfRecoverableFormsException(
                    recoverableForms.size,
                    serializeFormsForLogging(recoverableForms)
                )
            )
        }
    }

    private fun serializeFormsForLogging(recoverableForms: List<OfflineForm>) =
        recoverableForms.joinToString(", ", "[", "]") {
            // Gives elapsed milliseconds, or -1 when no re-evaluation was recorded; a lastReeval
            // 2000 ms ago gives 2000.
            val timeSinceLastReEval = if (it.lastReeval != null) {
                System.currentTimeMillis() - it.lastReeval.time
            } else { //no last reeval recorded
                -1L
            }
            "{id: ${it.formUuid}, timeSinceLastReEval: $timeSinceLastReEval, formStatus: ${it.status.name}}"
        }

    private fun cleanupStaleAndInactiveOfflineForms(recoverableForms: List<OfflineForm>) {
        //Delete stale and inactive offline forms.
        recoverableForms
            .forEach {
                val formUuid = it.formUuid
                // Forms the tracker reports as in use are left untouched and only leave a
                // breadcrumb.
                if (activeOfflineFormsTracker.isFormInUse(formUuid)) { // skip active forms
                    analyticsService.dropBreadCrumb(
                        "OfflineFormsCleanupWorker",
                        "cleanupStaleAndUnusedNonTaskForms",
                        "form in use: ${it.formUuid}"
                    )
                } else {
                    val offlineFormManager = offlineFormManagerFactory[formUuid]
                    val daysSinceLastReeval = Utils.daysSince(it.lastReeval)
                    // The comparison is strict, so a form exactly 30 days old is kept and one 31
                    // days old is deleted.
                    if (daysSinceLastReeval > DAYS_30) {
                        analyticsService.dropBreadCrumb(
                            "OfflineFormsCleanupWorker",
                            "cleanupStaleAndUnusedNonTaskForms",
                            "deleting stale form: ${it.formUuid}, $daysSinceLastReeval days old"
                        )
                        offlineFormManager.deleteOfflineForm()
                    }
                }
            }
    }

    companion object {
        private const val DAYS_30 = 30
        /**
         * Shared by every worker instance in the process; getAndSet in doWork checks and takes it
         * in one atomic step.
         */
        val running: AtomicBoolean = AtomicBoolean(false)
        fun queueOneTimeWorker(context: Context) {
            // With exponential backoff, a retried run waits 10 seconds first and then about twice
            // as long on each further retry.
            val workRequest = OneTimeWorkRequest.Builder(OfflineFormsCleanupWorker::class.java)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS)
                .build()
            Timber.d("Enqueuing OneTimeWork Request id=%s", workRequest.id)
            WorkManager.getInstance(context).enqueue(workRequest)
        }
    }
}
