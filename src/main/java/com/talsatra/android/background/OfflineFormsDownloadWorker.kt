/*
 * Runs offline data downloads as a WorkManager worker, and its companion enqueues that worker as
 * periodic, one-time or expedited manual work. Callers put the form type, the update-all flag, the
 * account id and, for manual syncs, a start time into the request's input Data. doWork reads them
 * back, injects its dependencies and checks offline support and connectivity. performSync then
 * downloads whichever of actions, interfaces, tasks and sites the type selects, in that order, and
 * finalizeSync reports state and metrics. A performance trace started at enqueue time is parked in
 * a shared map keyed by work request id, and the worker carrying that id removes it.
 */
package com.talsatra.android.background

import android.app.Application
import android.app.Notification
import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.core.app.NotificationCompat
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.talsatra.android.TalsatraApplication
import com.talsatra.android.TalsatraPreferences
import com.talsatra.android.ClientFeatures
import com.talsatra.android.R
import com.talsatra.android.database.CacheControllerProvider
import com.talsatra.android.database.FormsRepository
import com.talsatra.android.service.AccountsProvider
import com.talsatra.android.service.AnalyticsService
import com.talsatra.android.service.DataSyncStateRepository
import com.talsatra.android.service.LoggingContext
import com.talsatra.android.service.http.InAppBrowserAuthResponseException
import com.talsatra.android.service.receivers.NetworkChangeReceiver
import com.talsatra.android.service.receivers.NetworkChangeReceiverImpl
import com.talsatra.android.service.tracing.TalsatraPerformanceService
import com.talsatra.android.service.tracing.PerformanceTrace
import com.talsatra.android.ui.compose.offlinedatasync.DataSyncState
import com.talsatra.android.utils.EnvironmentUtils
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.jvm.JvmStatic
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import timber.log.Timber

/**
 * Downloads offline form and site data in the background, either periodically, once, or as a
 * manual data sync.
 */
class OfflineFormsDownloadWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    /**
     * These fields are injected through the application component inside doWork, so every lateinit
     * field here is unset until that call runs, and reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var formsRepository: FormsRepository

    @Inject
    lateinit var cacheControllerProvider: CacheControllerProvider

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var preferences: TalsatraPreferences

    @Inject
    lateinit var clientFeatures: ClientFeatures

    @Inject
    lateinit var accountsProvider: AccountsProvider

    @Inject
    lateinit var dataSyncStateRepository: DataSyncStateRepository

    @Inject
    lateinit var networkChangeReceiver: NetworkChangeReceiver

    /**
     * Built once per worker instance on the default channel. getForegroundInfoAsync hands it to
     * WorkManager, which can ask for foreground info when a request runs expedited, as the manual
     * sync does.
     */
    val notification: Notification =
        NotificationCompat.Builder(
            appContext,
            appContext.getString(R.string.default_channel_id)
        )
            .setSmallIcon(R.drawable.talsatra_notification)
            .setContentTitle(appContext.getString(R.string.syncing_offline_data))
            .build()

    /**
     * Returns a future that is already completed, because the notification and its id are both
     * ready when the worker is constructed.
     */
    override fun getForegroundInfoAsync(): ListenableFuture<ForegroundInfo> {
        val foregroundInfoFuture = SettableFuture.create<ForegroundInfo>()
        foregroundInfoFuture.set(ForegroundInfo(NOTIFICATION_ID, notification))
        return foregroundInfoFuture
    }

    override fun doWork(): Result {
        val updateAllForms =
            inputData.getBoolean(EXTRA_UPDATE_ALL_FORMS, false)
        // A request without a downloader type cannot be mapped to an OfflineFormType, so it fails
        // at once, before injection or any shared state is touched.
        val offlineFormType =
            inputData.getString(EXTRA_DOWNLOADER_TYPE)
                ?: return Result.failure()
        val isManualSync =
            inputData.getBoolean(EXTRA_IS_MANUAL_SYNC, false)
        // -1 marks a missing start time or account. logDataSyncCompleted skips analytics when the
        // start time is -1, which is the case for every automatic request.
        val startTimeMs =
            inputData.getLong(EXTRA_MANUAL_SYNC_START_TIME_MS, -1)
        val initiatorAccountId =
            inputData.getLong(EXTRA_INITIATOR_ACCOUNT_ID, -1)
        // Removing the trace by this worker's id hands it to this run and keeps the map from
        // growing. A periodic request keeps one id across runs, so only its first run finds a
        // trace and later runs get null.
        val dataSyncTrace =
            OfflineFormsDownloadWorker.performanceTraces.remove(id)

        val appPlusApplication =
            applicationContext as TalsatraApplication
        // Injection has to run before any lateinit field below is read.
        appPlusApplication.applicationComponent.inject(this)

        // Returning success instead of failure stops WorkManager from rerunning a sync the account
        // cannot use. Only a manual sync has a waiting user, so only it reports Cancelled and
        // stops its trace.
        if (!formsRepository.isOfflineEnabled) {
            if (isManualSync) {
                logDataSyncCompleted(true, startTimeMs)
                setDataSyncState(
                    accountsProvider,
                    dataSyncStateRepository,
                    DataSyncState.Cancelled,
                    true,
                    initiatorAccountId
                )
                Timber.e("Cancelled manual data sync as offline features are disabled for this account. $id")
                dataSyncTrace?.stop()
            }
            return Result.success()
        }

        // Anything other than ONLINE asks WorkManager to retry later with backoff. Nothing has
        // been recorded yet, so lastExecutionTime stays as it was.
        if (networkChangeReceiver.updateAndGetNetworkStatus(applicationContext) !=
            NetworkChangeReceiverImpl.NetworkStatus.ONLINE
        ) {
            return Result.retry()
        }

        val currentTimeMs = System.currentTimeMillis()
        var minutesSinceLastRequest: Int? = null
        // 0 means no earlier run in this process, which leaves minutesSinceLastRequest null.
        // Example: a previous run at 1,000,000 ms and now at 1,180,000 ms differ by 180,000 ms,
        // which gives 3 minutes.
        if (OfflineFormsDownloadWorker.lastExecutionTime != 0L) {
            minutesSinceLastRequest =
                TimeUnit.MILLISECONDS.toMinutes(currentTimeMs - OfflineFormsDownloadWorker.lastExecutionTime)
                    .toInt()
            Timber.d(
                "Received background intent. Elapsed minutes since last intent: %d",
                minutesSinceLastRequest
            )
        }

        // The time is recorded before the sync, so the next run measures from this start even if
        // this run fails.
        OfflineFormsDownloadWorker.lastExecutionTime = currentTimeMs
        formsRepository.initializeSession(applicationContext)
        val cacheTtlHours = applicationContext.resources.getInteger(R.integer.cached_action_ttl_hours)
        // valueOf throws for a name that matches no constant. The builders store
        // offlineFormType.name, so their values map back to the same constant.
        val offlineFormTypeEnum =
            OfflineFormType.valueOf(offlineFormType)

        // A session timeout thrown by performSync ends the run as failure and skips finalizeSync,
        // with its state update, cached form count and total duration metric.
        val result = try {
            performSync(
                offlineFormTypeEnum,
                updateAllForms,
                minutesSinceLastRequest,
                cacheTtlHours,
                isManualSync,
                startTimeMs,
                initiatorAccountId,
                dataSyncTrace
            )
        } catch (_: InAppBrowserAuthResponseException) {
            // The session timed out; a manual sync's state was already reported in performSync.
            return Result.failure()
        }
        // Only success or failure can reach this point, because performSync never returns retry.
        return finalizeSync(
            result,
            offlineFormTypeEnum,
            isManualSync,
            startTimeMs,
            initiatorAccountId,
            dataSyncTrace,
            currentTimeMs
        )
    }

    /**
     * Runs each selected download step and keeps going after a step reports false, so later steps
     * still run, while any false turns the overall result into failure. Actions run for ALL and
     * ACTION, interfaces for every type, tasks for ALL and TASK, and sites only for ALL. On a
     * session timeout, each step reports a manual sync as failed and logs its analytics before
     * rethrowing, so doWork does not report it again.
     */
    private fun performSync(
        offlineFormType: OfflineFormType,
        updateAllForms: Boolean,
        minutesSinceLastRequest: Int?,
        cacheTtlHours: Int,
        isManualSync: Boolean,
        startTimeMs: Long,
        initiatorAccountId: Long,
        dataSyncTrace: PerformanceTrace?
    ): Result {
        var result = Result.success()
        // Site page URLs are fetched only for the types that download actions or interfaces. TASK
        // gets a default-constructed OfflineSitePageUrls rather than a network call.
        val pageUrls = if (offlineFormType == OfflineFormType.ALL ||
            offlineFormType == OfflineFormType.ACTION ||
            offlineFormType == OfflineFormType.INTERFACE
        ) {
            formsRepository.getOfflineSitePageUrls()
        } else {
            FormsRepository.OfflineSitePageUrls()
        }
        // The update-all flag decides whether the repository sees this download as requested or as
        // scheduled.
        val loggingContext =
            if (updateAllForms) LoggingContext.requested() else LoggingContext.scheduled()
        if (offlineFormType == OfflineFormType.ALL || offlineFormType == OfflineFormType.ACTION) {
            try {
                val actionDownloadStartTime = System.currentTimeMillis()
                // blockingGet waits on the worker's background thread until the action download
                // finishes, so the steps never overlap.
                if (!formsRepository.updateOfflineActions(
                        loggingContext,
                        true,
                        updateAllForms,
                        minutesSinceLastRequest,
                        cacheTtlHours,
                        isManualSync,
                        pageUrls.actions,
                        true
                    ).blockingGet()
                ) {
                    result = Result.failure()
                }
                // The duration is recorded whether the step returned true or false, but not when
                // it threw.
                val actionDownloadDuration =
                    System.currentTimeMillis() - actionDownloadStartTime
                dataSyncTrace?.putMetric(
                    TalsatraPerformanceService.MetricType.DATA_SYNC_ACTIONS_DURATION_MILLISECONDS,
                    actionDownloadDuration
                )
            } catch (e: InAppBrowserAuthResponseException) {
                if (isManualSync) {
                    setDataSyncState(
                        accountsProvider,
                        dataSyncStateRepository, DataSyncState.Failed(e), true, initiatorAccountId
                    )
                    logDataSyncCompleted(false, startTimeMs)
                }
                Timber.e("Session timeout encountered during syncing actions.")
                throw e
            }
        }

        try {
            val interfaceDownloadStartTime = System.currentTimeMillis()
            // This step has no type check, so interfaces download even for a TASK request. The
            // call returns a plain Boolean instead of an Rx single.
            if (!formsRepository.updateOfflineInterfaces(
                    loggingContext,
                    true,
                    updateAllForms,
                    minutesSinceLastRequest,
                    cacheTtlHours,
                    isManualSync,
                    pageUrls.interfaces,
                    true
                )
            ) {
                result = Result.failure()
            }
            val interfaceDownloadDuration = System.currentTimeMillis() - interfaceDownloadStartTime
            dataSyncTrace?.putMetric(
                TalsatraPerformanceService.MetricType.DATA_SYNC_INTERFACES_DURATION_MILLISECONDS,
                interfaceDownloadDuration
            )
        } catch (e: InAppBrowserAuthResponseException) {
            // This reporting matches the catch of the action step, so a manual sync ends with
            // Failed however far it got.
            if (isManualSync) {
                setDataSyncState(
                    accountsProvider,
                    dataSyncStateRepository, DataSyncState.Failed(e), true, initiatorAccountId
                )
                logDataSyncCompleted(false, startTimeMs)
            }
            Timber.e("Session timeout encountered during syncing interfaces.")
            throw e
        }

        // Tasks take no page URLs or logging context, only the flags and the cache lifetime.
        if (offlineFormType == OfflineFormType.ALL || offlineFormType == OfflineFormType.TASK) {
            try {
                val taskDownloadStartTime = System.currentTimeMillis()
                if (!formsRepository.updateOfflineTasks(
                        updateAllForms,
                        cacheTtlHours,
                        isManualSync,
                        true
                    ).blockingGet()
                ) {
                    result = Result.failure()
                }
                val taskDownloadDuration = System.currentTimeMillis() - taskDownloadStartTime
                dataSyncTrace?.putMetric(
                    TalsatraPerformanceService.MetricType.DATA_SYNC_TASKS_DURATION_MILLISECONDS,
                    taskDownloadDuration
                )
            } catch (e: InAppBrowserAuthResponseException) {
                if (isManualSync) {
                    setDataSyncState(
                        accountsProvider,
                        dataSyncStateRepository, DataSyncState.Failed(e), true, initiatorAccountId
                    )
                    logDataSyncCompleted(false, startTimeMs)
                }
                Timber.e("Session timeout encountered during syncing tasks.")
                throw e
            }
        }

        // Site data is refreshed only for a full sync.
        if (offlineFormType == OfflineFormType.ALL) {
            try {
                val syncSitesStartTime = System.currentTimeMillis()
                if (!formsRepository.updateSitesData(isManualSync, true).blockingGet()) {
                    result = Result.failure()
                }
                val sitesDuration = System.currentTimeMillis() - syncSitesStartTime
                dataSyncTrace?.putMetric(
                    TalsatraPerformanceService.MetricType.DATA_SYNC_SITES_DURATION_MILLISECONDS,
                    sitesDuration
                )
            } catch (e: InAppBrowserAuthResponseException) {
                if (isManualSync) {
                    setDataSyncState(
                        accountsProvider,
                        dataSyncStateRepository, DataSyncState.Failed(e), true, initiatorAccountId
                    )
                    logDataSyncCompleted(false, startTimeMs)
                }
                Timber.e("Session timeout encountered during syncing sites.")
                throw e
            }
        }

        // Example: actions true, interfaces false, tasks true and sites true return failure,
        // because result is never set back to success.
        return result
    }

    /**
     * The shared sync state is published only for full syncs while manual data sync is enabled. A
     * worker of any other type leaves the state a manual sync may be showing untouched.
     */
    private fun finalizeSync(
        syncResult: Result,
        offlineFormType: OfflineFormType,
        isManualSync: Boolean,
        startTimeMs: Long,
        initiatorAccountId: Long,
        dataSyncTrace: PerformanceTrace?,
        currentExecutionTime: Long
    ): Result {
        if (clientFeatures.enableManualDataSync() && offlineFormType == OfflineFormType.ALL) {
            setDataSyncState(
                accountsProvider, dataSyncStateRepository,
                dataSyncStateForWorkerResult(syncResult),
                isManualSync, initiatorAccountId
            )
        }

        // The cached form count adds the current account's cached offline actions and tasks. For
        // example, 12 actions and 3 tasks log 15.
        val cacheController = cacheControllerProvider.get(
            accountsProvider.currentAccount
        )
        analyticsService.logNumberOfCachedForms(
            cacheController.cachedOfflineActions.size + cacheController.cachedOfflineTasks.size
        )

        // Comparing against Result.success() turns the worker result into the Boolean that
        // analytics expects.
        if (isManualSync) {
            logDataSyncCompleted(syncResult == Result.success(), startTimeMs)
        }

        // currentExecutionTime was taken in doWork before initializeSession, so the total also
        // covers session setup, unlike the per-step metrics.
        val totalSyncDuration = System.currentTimeMillis() - currentExecutionTime
        dataSyncTrace?.putMetric(
            TalsatraPerformanceService.MetricType.DATA_SYNC_TOTAL_SYNC_DURATION_MILLISECONDS,
            totalSyncDuration
        )

        dataSyncTrace?.stop()
        return syncResult
    }

    /**
     * Any result other than success or failure maps to null, and setDataSyncState logs null and
     * ignores it.
     */
    private fun dataSyncStateForWorkerResult(result: Result): DataSyncState? {
        return when (result) {
            Result.success() -> DataSyncState.Success
            Result.failure() -> DataSyncState.Failed()
            else -> null
        }
    }

    /**
     * Example: a start at 10,000 ms and a finish at 72,500 ms give 62,500 ms, which inWholeSeconds
     * cuts to 62.
     */
    private fun logDataSyncCompleted(result: Boolean, startTimeMs: Long) {
        if (startTimeMs == -1L) return

        val durationSeconds = (System.currentTimeMillis() - startTimeMs)
            .toDuration(DurationUnit.MILLISECONDS)
            .inWholeSeconds.toInt()
        analyticsService.logDataSyncCompleted(result, durationSeconds)
    }

    companion object {
        /**
         * Writers and doWork have to use these constants, because the string stored for the start
         * time is not the same as its constant's name.
         */
        const val EXTRA_UPDATE_ALL_FORMS = "EXTRA_UPDATE_ALL_FORMS"
        const val EXTRA_DOWNLOADER_TYPE = "EXTRA_DOWNLOADER_TYPE"
        const val EXTRA_IS_MANUAL_SYNC = "EXTRA_IS_MANUAL_SYNC"
        const val EXTRA_MANUAL_SYNC_START_TIME_MS = "EXTRA_START_TIME_MS"
        const val EXTRA_INITIATOR_ACCOUNT_ID = "EXTRA_INITIATOR_ACCOUNT_ID"
        /**
         * One name for the periodic chain keeps at most one periodic sync enqueued at a time.
         */
        private const val UNIQUE_WORK_NAME =
            "BackgroundOfflineFormDownloader"

        /**
         * The id is derived from the clock once, when the companion initializes, so it stays the
         * same for the rest of the process.
         */
        private val NOTIFICATION_ID = System.currentTimeMillis().toInt()

        /**
         * Time of the previous execution, used to log the minutes elapsed between requests.
         */
        @Volatile
        private var lastExecutionTime = 0L

        /**
         * A concurrent map, because traces are added on the enqueuing thread and removed on worker
         * threads.
         */
        private val performanceTraces = ConcurrentHashMap<UUID, PerformanceTrace>()

        private val networkRequiredConstraint =
            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

        /**
         * Automatic data has no manual flag or start time, so doWork reads false and -1 for them.
         */
        @JvmStatic
        fun buildAutomaticDataSyncData(
            updateAllForms: Boolean,
            offlineFormType: OfflineFormType,
            accountId: Long
        ) = Data.Builder()
            .putBoolean(EXTRA_UPDATE_ALL_FORMS, updateAllForms)
            .putString(EXTRA_DOWNLOADER_TYPE, offlineFormType.name)
            .putLong(EXTRA_INITIATOR_ACCOUNT_ID, accountId)
            .build()

        /**
         * A manual sync always covers every type and forces a full update.
         */
        @JvmStatic
        fun buildManualDataSyncData(startTimeMs: Long, accountId: Long) = Data.Builder()
            .putBoolean(EXTRA_UPDATE_ALL_FORMS, true)
            .putString(EXTRA_DOWNLOADER_TYPE, OfflineFormType.ALL.name)
            .putBoolean(EXTRA_IS_MANUAL_SYNC, true)
            .putLong(EXTRA_INITIATOR_ACCOUNT_ID, accountId)
            .putLong(EXTRA_MANUAL_SYNC_START_TIME_MS, startTimeMs)
            .build()

        /**
         * Clears the shared companion state so that one test's traces and timing do not leak into
         * the next.
         */
        @VisibleForTesting
        @JvmStatic
        fun resetStateForTesting() {
            lastExecutionTime = 0L
            performanceTraces.clear()
        }

        @VisibleForTesting
        @JvmStatic
        fun addTraceForTesting(id: UUID, trace: PerformanceTrace) {
            performanceTraces[id] = trace
        }

        /**
         * Enqueues a unique periodic background worker that syncs all offline data.
         *
         * @param repeatIntervalMinutes The number of minutes between repeated downloads.
         */
        fun startPeriodicWorker(
            repeatIntervalMinutes: Long,
            accountsProvider: AccountsProvider,
            performanceService: TalsatraPerformanceService
        ) {
            // Without a current account, nothing is enqueued and no trace is started.
            val currentAccount = accountsProvider.currentAccount ?: return

            if (EnvironmentUtils.isRunningTest()) {
                Timber.i("Tests are running, periodic form download task will not be started.")
                return
            }
            val inputData = Data.Builder()
                .putString(EXTRA_DOWNLOADER_TYPE, OfflineFormType.ALL.name)
                .putLong(EXTRA_INITIATOR_ACCOUNT_ID, currentAccount.id)
                .build()
            val offlineFormsDownloaderWorkRequest =
                PeriodicWorkRequest.Builder(
                    OfflineFormsDownloadWorker::class.java,
                    repeatIntervalMinutes,
                    TimeUnit.MINUTES
                )
                    .setConstraints(networkRequiredConstraint)
                    .setInputData(inputData)
                    .build()

            // get() blocks the calling thread until WorkManager answers the query.
            val existingWork = WorkManager.getInstance()
                .getWorkInfosForUniqueWork(UNIQUE_WORK_NAME).get()
            // A trace is started only when no unfinished work exists under the unique name. With
            // KEEP below, a new request beside unfinished work is dropped, so its id would never
            // run and its trace would never be claimed.
            if (existingWork.none { !it.state.isFinished }) {
                val performanceTrace =
                    performanceService.newTrace(TalsatraPerformanceService.TraceType.AUTOMATIC_DATA_SYNC)
                performanceTraces[offlineFormsDownloaderWorkRequest.id] = performanceTrace
                performanceTrace.start()
            }
            Timber.d("Enqueuing UniquePeriodic Work id=%s", offlineFormsDownloaderWorkRequest.id)
            // KEEP leaves an existing unfinished periodic chain in place, interval included.
            WorkManager.getInstance()
                .enqueueUniquePeriodicWork(
                    UNIQUE_WORK_NAME,
                    ExistingPeriodicWorkPolicy.KEEP,
                    offlineFormsDownloaderWorkRequest
                )
        }

        fun queueOneTimeWorker(
            offlineFormType: OfflineFormType,
            updateAllForms: Boolean,
            accountsProvider: AccountsProvider,
            performanceService: TalsatraPerformanceService
        ) {
            if (EnvironmentUtils.isRunningTest()) {
                Timber.w("Running test. Will not start one time task")
                return
            }
            // This returns silently when no account is signed in, like the periodic variant.
            val currentAccount = accountsProvider.currentAccount ?: return
            val data = buildAutomaticDataSyncData(
                updateAllForms, offlineFormType, currentAccount.id
            )
            val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val offlineFormsDownloaderWorkRequest =
                OneTimeWorkRequest.Builder(OfflineFormsDownloadWorker::class.java)
                    .setConstraints(constraints).setInputData(data).build()

            // Only update-all requests carry a trace. Other one-time runs find none in doWork, and
            // every putMetric and stop on it is skipped.
            if (updateAllForms) {
                // Create a new performance trace and store it in the map, this allows us to stop
                // it in the worker thread and log it when the work request completes.
                val performanceTrace =
                    performanceService.newTrace(TalsatraPerformanceService.TraceType.AUTOMATIC_DATA_SYNC)
                performanceTraces[offlineFormsDownloaderWorkRequest.id] = performanceTrace
                performanceTrace.start()
            }

            Timber.d("Enqueuing OneTimeWork Request id=%s", offlineFormsDownloaderWorkRequest.id)
            WorkManager.getInstance().enqueue(offlineFormsDownloaderWorkRequest)
        }

        fun startManualDataSync(
            dataSyncStateRepository: DataSyncStateRepository,
            accountsProvider: AccountsProvider,
            performanceService: TalsatraPerformanceService,
            application: Application
        ) {
            // A signed-in account is a precondition, and the non-null assertion throws without
            // one.
            val initiatorAccountId = accountsProvider.currentAccount!!.id

            // Expedited request that runs as regular work when the expedited quota is exhausted
            val dataSyncWorkRequest = OneTimeWorkRequest.Builder(OfflineFormsDownloadWorker::class.java)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .setInputData(
                    buildManualDataSyncData(
                        System.currentTimeMillis(), initiatorAccountId
                    )
                )
                .build()

            // InProgress is published before the work is enqueued, so observers see progress even
            // before the worker starts.
            dataSyncStateRepository.updateStateAndNotify(
                DataSyncState.InProgress, true, initiatorAccountId
            )

            // Create a new performance trace and store it in the map, this allows us to stop it
            // in the worker thread and log it when the work request completes.
            val performanceTrace =
                performanceService.newTrace(TalsatraPerformanceService.TraceType.MANUAL_DATA_SYNC)
            // The trace is stored under the request id before enqueueing, so the worker can find
            // it however quickly it starts.
            performanceTraces[dataSyncWorkRequest.id] = performanceTrace
            performanceTrace.start()

            Timber.d(
                "The OfflineFormsDownloadWorker has initiated an expedited manual data sync task." + " id: " + dataSyncWorkRequest.id
            )

            WorkManager.getInstance(application).enqueue(dataSyncWorkRequest)
        }

        private fun setDataSyncState(
            accountsProvider: AccountsProvider,
            dataSyncStateRepository: DataSyncStateRepository,
            dataSyncState: DataSyncState?,
            isManualSync: Boolean,
            initiatorAccountId: Long
        ) {
            // A missing account or a null state from dataSyncStateForWorkerResult is only logged,
            // and the stored state is left unchanged.
            val currentAccount = accountsProvider.currentAccount
            if (currentAccount == null || dataSyncState == null) {
                Timber.e(
                    "Sync state update failed because currentAccount: $currentAccount or dataSyncState: $dataSyncState is null."
                )
                return
            }

            // When the account changed during the sync, a failure is reported as Cancelled for the
            // initiating account. Example: initiator 7, current 9 and Failed store Cancelled for
            // 7. A Success with the same mismatch still falls through and is stored as Success.
            if (currentAccount.id != initiatorAccountId && dataSyncState is DataSyncState.Failed) {
                Timber.e(
                    "Failure during data sync due to account mismatch. state: $dataSyncState" +
                        ", initiator: $initiatorAccountId, current: ${currentAccount.id}"
                )
                // Cancel the data sync since an account change occurred during the sync
                dataSyncStateRepository.updateStateAndNotify(
                    DataSyncState.Cancelled, isManualSync, initiatorAccountId
                )
                return
            }

            // The state is always stored under the initiating account id, never under the current
            // one.
            dataSyncStateRepository.updateStateAndNotify(
                dataSyncState, isManualSync, initiatorAccountId
            )
        }
    }
}
