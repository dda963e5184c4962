/*
 * Runs queued offline form submissions in the background through WorkManager, either on a
 * repeating schedule or as a one-time job that can be forced. Companion functions build requests
 * with a network constraint and enqueue them under fixed unique names. WorkManager later calls
 * doWork, which waits for the application to finish onCreate, injects its dependencies, and only
 * then checks the network, the account and the pending forms. A process-wide AtomicBoolean lets
 * only one worker submit at a time, and queueWork reads the same flag to choose between enqueueing
 * and cancelling.
 */
package com.talsatra.android.background

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.talsatra.android.TalsatraApplication
import com.talsatra.android.R
import com.talsatra.android.service.AnalyticsService
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import timber.log.Timber

/**
 * WorkManager class to handle submitting offline records when the network/server is available.
 * This implementation submits forms each time the Worker is started. Failed one-time submissions
 * are retried with exponential backoff.
 */
open class OfflineSubmissionWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    /**
     * Set by applicationComponent.inject in doWork, and reading it before that call throws, so no
     * use of it may move above the injection.
     */
    @Inject
    lateinit var submitter: PendingFormSubmitter

    @Inject
    lateinit var analyticsService: AnalyticsService

    /**
     * Returns an already-completed future holding the prebuilt notification and the shared
     * NOTIFICATION_ID, so WorkManager can promote the work to the foreground without waiting.
     */
    override fun getForegroundInfoAsync(): ListenableFuture<ForegroundInfo> {
        return SettableFuture.create<ForegroundInfo>().apply {
            set(ForegroundInfo(NOTIFICATION_ID, notification))
        }
    }

    /**
     * Built once per worker instance at construction from the default channel, with only an icon
     * and a title.
     */
    val notification: Notification = NotificationCompat.Builder(
        appContext,
        appContext.getString(R.string.default_channel_id)
    )
        .setSmallIcon(R.drawable.talsatra_notification)
        .setContentTitle(
            appContext.getString(R.string.offline_form_force_submission)
        )
        .build()

    /**
     * Maps each outcome to a WorkManager Result. It retries on transient conditions: the app is
     * not ready, the device is offline, the submitter reports failure, or any exception is thrown.
     * It fails only when there is no current account. It succeeds when another worker holds the
     * flag, nothing is pending, or submission works.
     */
    override fun doWork(): Result {
        var ownsRunningFlag = false
        return try {
            val appContext = applicationContext as TalsatraApplication
            // Injection needs applicationComponent, which is ready only after onCreate. Returning
            // here leaves ownsRunningFlag false, so the finally block leaves the shared flag
            // alone.
            if (!appContext.isOnCreateFinished) {
                return Result.retry()
            }
            appContext.applicationComponent.inject(this)

            // getAndSet makes the check and the claim one atomic step, so of two workers starting
            // together exactly one reads false and owns the flag.
            val alreadyRunning = running.getAndSet(true)
            ownsRunningFlag = !alreadyRunning
            if (alreadyRunning) {
                Timber.d(
                    "OfflineSubmissionWorker task will not run " +
                        "because another worker is already in progress."
                )
                analyticsService.dropBreadCrumb(
                    OfflineSubmissionWorker::class.java.simpleName,
                    "doWork",
                    "Task will not run because another worker is already in progress."
                )
                // Returns success rather than retry so the duplicate is not rescheduled while the
                // owning worker is already submitting.
                Result.success()
            } else if (!submitter.isNetworkOnline(applicationContext)) {
                Result.retry()
            } else if (!submitter.isCurrentAccountAvailable()) {
                Result.failure()
            } else if (!submitter.hasFormsToSubmit()) {
                Result.success()
            } else {
                // Only requests carrying forceSubmitInputData read true here. Periodic requests
                // and those from queueOfflineSubmissionWorker have no input data, so they default
                // to false.
                val forceSubmit = inputData.getBoolean(FORCE_SUBMIT, false)
                if (submitter.submitPendingForms(applicationContext, forceSubmit)) {
                    Result.success()
                } else {
                    Result.retry()
                }
            }
        } catch (e: SessionNotInitializedException) {
            Timber.d(e, "Session could not be initialized.")
            Result.retry()
        } catch (e: Exception) {
            Timber.w(e, "Exception caught while submitting pending actions.")
            Result.retry()
        } finally {
            // Only the worker that set the flag may clear it.
            if (ownsRunningFlag) {
                running.set(false)
            }
        }
    }

    companion object {
        private const val FORCE_SUBMIT = "forceSubmit"
        private const val RETRY_INTERVAL_MINUTES = 2L
        private const val UNIQUE_WORK_NAME = "BackgroundOfflineSubmitter"
        private const val ONE_TIME_WORK_NAME = "BackgroundOfflineSubmitterOneTime"

        /**
         * Shared by every worker instance in the process and by queueWork. It lives only in
         * memory, so it starts as false again in a new process.
         */
        private val running = AtomicBoolean(false)

        /**
         * Creates periodic worker request that runs whenever {@param repeatIntervalMinutes} elapses
         */
        fun startPeriodicWorker(
            repeatIntervalMinutes: Long,
            context: Context,
            analyticsService: AnalyticsService
        ) {
            analyticsService.dropBreadCrumb(
                OfflineSubmissionWorker::class.java.simpleName,
                "startPeriodicWorker"
            )
            Timber.d(
                "The OfflineSubmissionWorker has scheduled a task for periodic submissions."
            )
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val submissionRequest = PeriodicWorkRequest.Builder(
                OfflineSubmissionWorker::class.java,
                repeatIntervalMinutes,
                TimeUnit.MINUTES
            )
                .setConstraints(constraints)
                .build()

            // KEEP leaves an existing periodic request with the same name untouched, so repeated
            // calls, even with a different interval, do not reset the schedule.
            WorkManager
                .getInstance(context)
                .enqueueUniquePeriodicWork(
                    UNIQUE_WORK_NAME,
                    ExistingPeriodicWorkPolicy.KEEP,
                    submissionRequest
                )
        }

        /**
         * Creates a OneTimeWorker that runs when the network is available and is retried with
         * exponential backoff.
         */
        fun queueOfflineSubmissionWorker() {
            Timber.d("The OfflineSubmissionWorker has scheduled a task for a one-time submission.")
            // With EXPONENTIAL backoff from 2 minutes, each Result.retry roughly doubles the wait:
            // about 2, then 4, then 8 minutes.
            queueWork(
                OneTimeWorkRequest.Builder(OfflineSubmissionWorker::class.java)
                    .setBackoffCriteria(
                        BackoffPolicy.EXPONENTIAL,
                        RETRY_INTERVAL_MINUTES,
                        TimeUnit.MINUTES
                    )
                    .setConstraints(networkRequiredConstraint)
                    .build()
            )
        }

        /**
         * The caller builds the request. Setting forceSubmitInputData on it is what makes doWork
         * pass forceSubmit as true, and it then goes through the same running check as any
         * one-time request.
         */
        fun forceSubmit(request: OneTimeWorkRequest) {
            Timber.d(
                "The OfflineSubmissionWorker has initiated an immediate, forced submission task."
            )
            queueWork(request)
        }

        /**
         * While a submission is in progress the request is cancelled instead of being enqueued.
         */
        private fun queueWork(request: OneTimeWorkRequest) {
            val workManager = WorkManager.getInstance()
            if (running.get()) {
                // get() blocks the calling thread until WorkManager answers the lookup by id, and
                // the block runs only when a WorkInfo exists for that id.
                workManager.getWorkInfoById(request.id).get()?.let {
                    if (it.state != WorkInfo.State.CANCELLED) {
                        workManager.cancelWorkById(request.id)
                    }
                }
            } else {
                // REPLACE cancels any unfinished one-time work under the same name. At most one
                // one-time submission is pending, and the newest request, with its input data, is
                // the one kept.
                workManager
                    .beginUniqueWork(ONE_TIME_WORK_NAME, ExistingWorkPolicy.REPLACE, request)
                    .enqueue()
            }
        }

        /**
         * The input data used to create a force submit OneTimeWorkRequest.
         */
        val forceSubmitInputData: Data = workDataOf(Pair(FORCE_SUBMIT, true))

        /**
         * The constraints that requires the network be available to submit forms.
         */
        val networkRequiredConstraint: Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        /**
         * The notification id used when a submission job runs in the foreground.
         */
        val NOTIFICATION_ID = System.currentTimeMillis().toInt()
    }
}
