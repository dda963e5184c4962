/*
 * Keeps the current account's offline cache in step with the server. It bootstraps the session,
 * then gathers offline-enabled action forms, site pages, interfaces and tasks, and downloads each
 * form and its attachments when it is uncached, expired, in a retry state or forced. The action
 * and task updates are returned as lazy Single callables, so nothing runs until they are
 * subscribed, and the task update is serialized by a semaphore that all instances share. A failed
 * download is logged through logDataSyncErrorToFirebase, turns the Boolean result false and lets
 * the loop move on, while InAppBrowserAuthResponseException is rethrown at each download site.
 * Cached responses that no longer appear in the fetched list are deleted through the cache
 * controller.
 */
package com.talsatra.android.database

import android.content.Context
import android.net.Uri
import com.talsatra.android.background.BusUtils
import com.talsatra.android.background.OfflineFormType
import com.talsatra.android.database.CachedResponseTable.OfflineFormState
import com.talsatra.android.model.TalsatraServerException
import com.talsatra.android.model.CachedResponse
import com.talsatra.android.model.FeedEntry
import com.talsatra.android.model.FeedEntryCategory
import com.talsatra.android.model.Task
import com.talsatra.android.model.TempoFilter
import com.talsatra.android.model.actions.Action
import com.talsatra.android.model.actions.ActionFacade
import com.talsatra.android.model.records.Facet
import com.talsatra.android.service.AccountsProvider
import com.talsatra.android.service.AnalyticsService
import com.talsatra.android.service.FeedService
import com.talsatra.android.service.FormService
import com.talsatra.android.service.LoggingContext
import com.talsatra.android.service.SessionManager
import com.talsatra.android.service.SitesService
import com.talsatra.android.service.TemplateFactory
import com.talsatra.android.service.http.ClientOfflineException
import com.talsatra.android.service.http.HttpUtils
import com.talsatra.android.service.http.InAppBrowserAuthResponseException
import com.talsatra.android.service.offline.SailEnvironmentService
import com.talsatra.android.utils.LocaleProvider
import com.talsatra.android.utils.OfflineDataFetchTimer
import com.talsatra.uri.SitesPageUriTemplate
import com.squareup.otto.Bus
import io.reactivex.Single
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.min
import org.springframework.http.HttpStatus
import org.springframework.web.client.HttpStatusCodeException
import org.springframework.web.client.ResourceAccessException
import timber.log.Timber

/**
 * Concrete implementation of the Forms Repository
 */
class FormsRepositoryImpl @Inject constructor(
    private val accountsProvider: AccountsProvider,
    private val sessionManager: SessionManager,
    private val feedService: FeedService,
    private val formService: FormService,
    private val cacheProvider: CacheControllerProvider,
    private val sitesTaskRepository: SitesTaskRepository,
    private val templates: TemplateFactory,
    private val bus: Bus,
    private val sailEnvironmentService: SailEnvironmentService,
    private val offlineDataFetchTimer: OfflineDataFetchTimer,
    private val localeProvider: LocaleProvider,
    private val analyticsService: AnalyticsService
) : FormsRepository {

    override val isOfflineEnabled: Boolean
        get() = sessionManager.isOfflineEnabled

    /**
     * A non-null typeService is taken to mean the session was already bootstrapped, so repeat
     * calls do nothing. Every failure in the steps below is logged and swallowed, so callers never
     * see an error. If typeService is still null after a failure, the next call runs all of the
     * steps again.
     */
    override fun initializeSession(context: Context) {
        // if session is already initialized, don't refresh.
        if (sessionManager.typeService != null) {
            return
        }

        Timber.d("No session present, loading Feed.")
        try {
            // The account bootstrap is stored before the type service is built and before
            // uriTemplateProvider is read for the dynamic offline data below.
            sessionManager.initializeSession(feedService.fetchCurrentAccountBootstrap())
            sessionManager.initializeTypeService(context)

            // Cache the dynamic offline data.
            val locale = localeProvider.appLocale()
            sailEnvironmentService.cacheDynamicOfflineData(
                sessionManager.uriTemplateProvider, locale
            )
        } catch (e: Exception) {
            // Log this exception and don't re-throw.
            Timber.e(e, "Error while trying to download offline forms. Giving up.")
        }
    }

    /**
     * Convenience overload that passes isManualSync = false and alwaysFetchFromServer = false to
     * the full version.
     */
    override fun updateOfflineActions(
        loggingContext: LoggingContext,
        forceRefresh: Boolean,
        updateAllForms: Boolean,
        minutesSinceLastRequest: Int?,
        ttlHours: Int,
        siteActions: List<String>
    ): Single<Boolean> = updateOfflineActions(
        loggingContext, forceRefresh, updateAllForms, minutesSinceLastRequest,
        ttlHours, false, siteActions, false
    )

    /**
     * Fetches the available actions when needed, adds the site action URLs, and refreshes the
     * cached forms for the combined list. The Single emits false with no session, true with no
     * actions URL, and otherwise whether both the fetch and every download succeeded.
     */
    override fun updateOfflineActions(
        loggingContext: LoggingContext,
        forceRefresh: Boolean,
        updateAllForms: Boolean,
        minutesSinceLastRequest: Int?,
        ttlHours: Int,
        isManualSync: Boolean,
        siteActions: List<String>,
        alwaysFetchFromServer: Boolean
    ): Single<Boolean> {
        // Captured by the callable so that both the action fetch and the caching step can clear
        // it. It is created when this method is called, not when the Single is subscribed.
        var successful = true
        return Single.fromCallable {
            // With no type service, the Single emits false and nothing is fetched or cached.
            if (sessionManager.typeService == null) {
                return@fromCallable false
            }
            val actionsUrl = sessionManager.actionsUrl
            if (actionsUrl == null) {
                // Just log and return true, but don't retrieve the actions.
                Timber.w("Actions URL not present in the session, not retrieving offline Actions.")
                // Returning here also skips the siteActions passed in, so no site action forms are
                // cached in this case.
                return@fromCallable true
            }
            // The stored availableActions are reused unless a refresh is forced or none are held
            // yet. A failed fetch leaves whatever was stored before, possibly null, and the method
            // still goes on to cache forms.
            if (forceRefresh || sessionManager.availableActions == null) {
                try {
                    sessionManager.availableActions = feedService.getAvailableActions(
                        actionsUrl, loggingContext.withMinutesSinceLastRequest(minutesSinceLastRequest), alwaysFetchFromServer
                    )
                } catch (e: InAppBrowserAuthResponseException) {
                    // Rethrown so the Single ends in an error instead of emitting a Boolean.
                    throw e
                } catch (e: Exception) {
                    // Don't throw here; log the error and carry on.
                    successful = false
                    logDataSyncErrorToFirebase(
                        analyticsService,
                        e,
                        OfflineFormType.ACTION,
                        actionsUrl.toString(),
                        isManualSync
                    )
                    Timber.e(e, "Error while retrieving the available actions.")
                }
            }
            val cacheController = cacheProvider.get(accountsProvider.currentAccount)
            val availableOfflineForms = mutableListOf<String>()
            val availableTempoActions = sessionManager.availableActions
            if (availableTempoActions == null) {
                Timber.w("No tempo actions found in session, moving onto site actions.")
            } else {
                // Only Action instances that are offline-enabled contribute their form URL. Other
                // ActionFacade kinds are dropped.
                availableOfflineForms.addAll(getOfflineEnabledActions(availableTempoActions.actions))
            }
            // Site action URLs are appended after the tempo ones, and duplicates are not removed.
            availableOfflineForms.addAll(siteActions)
            // With an empty list, getFormsToUpdate never runs, so stale cached actions are not
            // deleted on this pass.
            if (availableOfflineForms.isEmpty()) {
                Timber.w("No offline actions found in session, nothing to cache.")
            } else {
                // Cached action responses keyed by form URL. They supply the stored hashes and
                // mark which entries have become stale.
                val existingResponses =
                    cacheController.cachedOfflineActions
                if (!updateOfflineFormsAndAttachments(
                        updateAllForms,
                        availableOfflineForms,
                        loggingContext,
                        ttlHours,
                        cacheController,
                        isManualSync,
                        existingResponses,
                        OfflineFormType.ACTION,
                        alwaysFetchFromServer
                    )
                ) {
                    successful = false
                }
            }
            successful
        }
    }


    /**
     * Refreshes the session bootstrap, then caches every discoverable site. The Single emits false
     * when there is no current account or when any site fails, and true only if every site was
     * cached.
     */
    override fun updateSitesData(isManualSync: Boolean, alwaysFetchFromServer: Boolean): Single<Boolean> {
        return Single.fromCallable {
            try {
                val account = accountsProvider.currentAccount ?: return@fromCallable false
                val sessionBootstrap = account.serverWithContext
                    .buildUpon()
                    .appendEncodedPath(
                        HttpUtils.removeLeadingSlash("/rest/a/bootstrap/latest/session")
                    )
                    .build()

                // A failed bootstrap fetch does not stop the update. The site list below then
                // comes from whatever bootstrap sessionManager already holds.
                try {
                    SitesService.fetchSessionBootstrap(
                        sessionBootstrap, templates, sessionManager, alwaysFetchFromServer
                    )
                } catch (e: InAppBrowserAuthResponseException) {
                    throw e
                } catch (e: Exception) {
                    logDataSyncErrorToFirebase(
                        analyticsService,
                        e,
                        OfflineFormType.OTHER,
                        sessionBootstrap.toString(),
                        isManualSync
                    )
                    // log the exception but do nothing. will attempt to use the cached session bootstrap stored in the
                    // session manager.
                    Timber.e(e, "Failed to fetch session bootstrap.")
                }
                // A site whose urlStub is null throws here, and the outer catch turns the whole
                // update into false. toSet drops repeated stubs, so each site is fetched once.
                val sitesToCache = sessionManager.discoverableSites
                    .map { it.urlStub!! }
                    .toSet()
                cacheSites(sitesToCache, isManualSync, alwaysFetchFromServer)
            } catch (e: InAppBrowserAuthResponseException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e, "Failed to cache sites.")
                false
            }
        }
    }

    /**
     * Unlike the action and task updates, this runs synchronously on the caller's thread and
     * returns the Boolean directly. An empty interface list returns true and leaves stale cached
     * interfaces in place, because getFormsToUpdate is never reached.
     */
    override fun updateOfflineInterfaces(
        loggingContext: LoggingContext,
        forceRefresh: Boolean,
        updateAllForms: Boolean,
        minutesSinceLastRequest: Int?,
        ttlHours: Int,
        isManualSync: Boolean,
        interfaces: List<String>,
        alwaysFetchFromServer: Boolean
    ): Boolean {
        val cacheController = cacheProvider.get(accountsProvider.currentAccount)
        val availableOfflineForms = interfaces
        if (availableOfflineForms.isEmpty()) {
            Timber.w("No offline interfaces to cache.")
        } else {
            val existingResponses = cacheController.cachedOfflineInterfaces
            if (!updateOfflineFormsAndAttachments(
                    updateAllForms,
                    availableOfflineForms,
                    loggingContext,
                    ttlHours,
                    cacheController,
                    isManualSync,
                    existingResponses,
                    OfflineFormType.INTERFACE,
                    alwaysFetchFromServer
                )
            ) {
                return false
            }
        }

        return true
    }

    /**
     * Maps each offline-enabled Action to its form href string. These strings are the keys used to
     * look up cached responses.
     */
    private fun getOfflineEnabledActions(actionFacades: List<ActionFacade>): List<String> {
        return actionFacades
            .filterIsInstance<Action>()
            .filter(Action::isOfflineEnabled)
            .map(Action::getFormHref)
            .map(Uri::toString)
    }

    /**
     * Picks the forms to refresh with getFormsToUpdate, which also deletes stale entries, then
     * downloads each one through formService with the stored hash and offline state. It returns
     * false if any download reports an error or throws, and the loop still tries the remaining
     * forms.
     */
    private fun updateOfflineFormsAndAttachments(
        forceUpdate: Boolean,
        availableForms: List<String>,
        loggingContext: LoggingContext,
        formTtlOverrideHours: Int,
        cacheController: CacheController,
        isManualSync: Boolean,
        existingResponses: Map<String, CachedResponse>,
        formTypeForLogging: OfflineFormType,
        alwaysFetchFromServer: Boolean
    ): Boolean {
        // Paired with the completion call below, which receives the number of forms attempted, not
        // the number that succeeded.
        offlineDataFetchTimer.offlineFormsAndAttachmentsDownloadStarted()

        val formsToUpdate = try {
            // A copy is passed because getFormsToUpdate removes entries from the map it gets. The
            // original map stays intact for the hash and state lookups in the loop.
            getFormsToUpdate(
                forceUpdate, formTtlOverrideHours, availableForms, existingResponses.toMutableMap(), cacheController
            )
        } catch (e: Exception) {
            // Fail gracefully and update no forms.
            Timber.e(e, "Error while trying to update the items in the forms URL list.")
            // When the selection fails, nothing is downloaded and the method still returns true.
            emptyList<String>()
        }
        var successful = true

        if (formsToUpdate.isEmpty()) {
            Timber.d("No forms marked for update.")
        } else {
            for (form in formsToUpdate) {
                try {
                    val existingResponse = existingResponses[form]
                    // This is the form hash header from the previously cached response. It is null
                    // for a form that was never cached.
                    val hash = existingResponse?.httpHeaders?.getFirst("X-Talsatra-Offline-Cached-Form-Hash")
                    val response = formService.cacheOfflineFormAndAttachments(
                        Uri.parse(form),
                        loggingContext,
                        false,
                        hash,
                        existingResponse?.offlineFormState,
                        isManualSync,
                        alwaysFetchFromServer
                    )
                    if (response.isError) {
                        // Only FORM_DOWNLOAD_FAILED is reported, with a null exception, which the
                        // logger records as device_error. Other error states just make the result
                        // false.
                        if (response.offlineFormState == OfflineFormState.FORM_DOWNLOAD_FAILED) {
                            logDataSyncErrorToFirebase(
                                analyticsService,
                                null,
                                formTypeForLogging,
                                form,
                                isManualSync
                            )
                        }
                        successful = false
                    }
                    Timber.d("Retrieved Offline form for %s", form)
                } catch (e: InAppBrowserAuthResponseException) {
                    throw e
                } catch (e: Exception) {
                    // We want to get as many forms as we can, so in the event of an error we will
                    // just log and move onto the next action.
                    logDataSyncErrorToFirebase(
                        analyticsService, e, formTypeForLogging, form, isManualSync
                    )
                    Timber.e(e, "Error while trying to download form for %s", form)
                    successful = false
                }
            }
        }

        offlineDataFetchTimer.offlineFormsAndAttachmentsDownloadCompleted(formsToUpdate.size)
        return successful
    }

    /**
     * Builds page URLs for every offline-enabled page of each discoverable site and sorts them
     * into interface pages and form pages. Without a type service, both lists come back empty.
     */
    override fun getOfflineSitePageUrls(): FormsRepository.OfflineSitePageUrls {
        val offlineFormUrls = mutableListOf<String>()
        val offlineInterfaceUrls = mutableListOf<String>()
        val currentAccount = accountsProvider.currentAccount
        if (sessionManager.typeService == null) {
            return FormsRepository.OfflineSitePageUrls()
        }
        val sitesPageUriTemplate = SitesPageUriTemplate(sessionManager.uriTemplateProvider)
        for (discoverableSiteInfo in sessionManager.discoverableSites) {
            // Sites with no page list are skipped.
            val discoverableSitePages = discoverableSiteInfo.pages ?: continue
            for (discoverableSitePage in discoverableSitePages) {
                if (discoverableSitePage.isOfflineEnabled()) {
                    // The sign-in token is appended only when there is a current account.
                    // Otherwise the template URI is used unchanged.
                    val urlString = sitesPageUriTemplate
                        .getPageUri(discoverableSiteInfo.urlStub, discoverableSitePage.urlStub)
                        .run { currentAccount?.appendSigninTokenIfApplicable(this) ?: this }
                        .toString()

                    if (discoverableSitePage.isInterface()) {
                        offlineInterfaceUrls.add(urlString)
                    } else {
                        offlineFormUrls.add(urlString)
                    }
                }
            }
        }
        return FormsRepository.OfflineSitePageUrls(offlineFormUrls, offlineInterfaceUrls)
    }

    /**
     * Caches the data of each site with [SitesService.fetchSiteData], falling back to
     * the site bootstrap and the navigation layout if that fails.
     *
     * @param sitesToCache the site paths to cache
     * @return whether all sites were cached
     */
    private fun cacheSites(
        sitesToCache: Set<String>,
        isManualSync: Boolean,
        alwaysFetchFromServer: Boolean
    ): Boolean {
        val account = accountsProvider.currentAccount ?: return false
        var successful = true
        for (siteUrl in sitesToCache) {
            // appendPath encodes the site stub as one path segment, so a stub such as "my site"
            // becomes ".../site/my%20site".
            val siteDataUrl =
                account.getServerRelativeUri("/rest/a/bootstrap/latest/site/")
                    .buildUpon()
                    .appendPath(siteUrl)
                    .build()
            try {
                SitesService.fetchSiteData(siteDataUrl, templates, alwaysFetchFromServer)
            } catch (e: InAppBrowserAuthResponseException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e, "Failed to fetch siteData. Falling back to fetch site bootstrap.")
                // recover by falling back to fetching the bootstrap
                logDataSyncErrorToFirebase(
                    analyticsService,
                    e,
                    OfflineFormType.OTHER,
                    siteDataUrl.toString(),
                    isManualSync
                )
                // This is the fallback path: the bootstrap is fetched from the same site data URL,
                // then the navigation layout. If either step throws, the site counts as failed, so
                // one failed site logs two sync errors.
                try {
                    SitesService.fetchSiteBootstrap(siteDataUrl, templates, sessionManager)
                    SitesService.getNavigationLayout(
                        templates,
                        sessionManager,
                        account,
                        siteUrl,
                        analyticsService
                    )
                } catch (e1: InAppBrowserAuthResponseException) {
                    throw e1
                } catch (e1: Exception) {
                    // Keep track of the failed cache and return it.
                    logDataSyncErrorToFirebase(
                        analyticsService,
                        e1,
                        OfflineFormType.OTHER,
                        siteDataUrl.toString(),
                        isManualSync
                    )
                    Timber.e(e1, "Failed to cache sites in the background.")
                    successful = false
                }
            }
        }
        return successful
    }

    /**
     * The override can only shorten the cached TTL. With a cached TTL of 48 h, an override of 24
     * gives 86,400,000 ms, while an override of 72 keeps the 48 h. An override of 0 or less uses
     * the cached value as is.
     */
    private fun getTTL(cachedForm: CachedResponse, actionTtlOverrideHours: Int): Long {
        return if (actionTtlOverrideHours > 0) {
            min(cachedForm.getTimeToLive(), TimeUnit.HOURS.toMillis(actionTtlOverrideHours.toLong()))
        } else {
            cachedForm.getTimeToLive()
        }
    }

    /**
     * Returns the form URLs that should be updated.
     * Also removes any additional cached responses that exist
     */
    private fun getFormsToUpdate(
        forceUpdate: Boolean,
        actionTtlOverrideHours: Int,
        availableOfflineForms: List<String>,
        existingResponses: MutableMap<String, CachedResponse>,
        cacheController: CacheController
    ): List<String> {
        val result = mutableListOf<String>()

        // Example: with cached {a, b} and available [a, c], c is queued because it is uncached, a
        // is queued only if forced, retrying or expired, and b is deleted.
        for (form in availableOfflineForms) {
            val existingCache = existingResponses[form]
            // If the response is not cached at all, add it to the list
            if (existingCache == null) {
                result.add(form)
            } else {
                // Removing the entry marks the form as still available, so only unlisted responses
                // are left for deletion. A URL listed twice is seen as uncached at its second
                // occurrence and queued again.
                existingResponses.remove(form)

                val timeToLive = getTTL(existingCache, actionTtlOverrideHours)
                // If the state is "retry" or it is expired then update to get fresh data
                if (forceUpdate || existingCache.getOfflineFormState().shouldRetry() || existingCache.isExpired(timeToLive)) {
                    result.add(form)
                }
            }
        }
        // Anything left in the cached response list is no longer a part of the available forms
        // Remove these responses, they are no longer needed
        if (existingResponses.isNotEmpty()) {
            val responsesToDelete = existingResponses.keys.toTypedArray()
            cacheController.deleteResponses(*responsesToDelete)
        }
        return result
    }

    /**
     * Fetches the offline task list and downloads the form of each offline-enabled,
     * auto-downloadable task that is new, expired, in a retry state or forced. Then it deletes
     * cached task forms that were not matched. The Single emits false on a missing session, a
     * missing list or a failure outside the per-task loop.
     */
    override fun updateOfflineTasks(
        updateAllForms: Boolean,
        ttlHours: Int,
        isManualSync: Boolean,
        alwaysFetchFromServer: Boolean
    ): Single<Boolean> {
        // The account is read when this method is called, not when the Single is subscribed.
        val account = accountsProvider.currentAccount
        var successful = true
        return Single.fromCallable {
            // The lock blocks the subscribing thread until any other task update finishes. The
            // finally block releases it on every return path, including the early returns inside
            // the try.
            lock.acquire()
            try {
                try {
                    if (sessionManager.typeService == null) {
                        return@fromCallable false
                    }
                    // Get a list of all available offline tasks
                    val feedEntryList = fetchOfflineTaskList(isManualSync, alwaysFetchFromServer) ?: return@fromCallable false
                    val cacheController = cacheProvider.get(account)
                    // do the work to refetch the forms that need updating
                    val cachedTasks = cacheController.cachedOfflineTasks
                    for (feedEntry in feedEntryList) {
                        try {
                            if (feedEntry.isTask &&
                                feedEntry.isTaskOfflineEnabled &&
                                feedEntry.isTaskAutoDownloadable
                            ) {
                                // A task whose acceptance fails is skipped without marking the
                                // sync failed. Its cached entry is not removed from cachedTasks,
                                // so it is deleted after the loop.
                                if (feedEntry.taskAcceptUrl != null &&
                                    !formService.acceptTask(feedEntry.taskAcceptUrl)
                                ) {
                                    Timber.w(
                                        "Could not accept task entry %s",
                                        feedEntry.taskFeedEntryId
                                    )
                                    continue
                                }
                                // The cache lookup and the later removal both use this URL string,
                                // which carries the token when one applies.
                                val url = account?.appendSigninTokenIfApplicable(feedEntry.taskFormUrl)
                                    ?: feedEntry.taskFormUrl
                                val cachedTask = cachedTasks[url.toString()]
                                // A task seen for the first time is downloaded with the state from
                                // its feed entry and no hash. It is not in cachedTasks, so there
                                // is nothing to remove.
                                if (cachedTask == null) {
                                    // If we have never downloaded the task, try to download it.
                                    if (!downloadFormAndUpdateUi(
                                            feedEntry,
                                            feedEntry.offlineFormState,
                                            null, isManualSync, alwaysFetchFromServer
                                        )
                                    ) {
                                        successful = false
                                    }
                                    continue
                                }
                                val timeToLive = getTTL(cachedTask, ttlHours)
                                // If the state is "retry" or it is expired then download fresh data
                                if (updateAllForms ||
                                    cachedTask.offlineFormState.shouldRetry() ||
                                    cachedTask.isExpired(timeToLive)
                                ) {
                                    // Add the hash if the stored cache exists
                                    val hash = cachedTask.httpHeaders?.getFirst("X-Talsatra-Offline-Cached-Form-Hash")
                                    if (!downloadFormAndUpdateUi(
                                            feedEntry,
                                            cachedTask.offlineFormState,
                                            hash, isManualSync, alwaysFetchFromServer
                                        )
                                    ) {
                                        successful = false
                                    }
                                }
                                Timber.d("Retrieved Offline task for ${feedEntry.taskFormUrl}")
                                // Remove the task from cachedTasks, leaving only stale task form urls
                                cachedTasks.remove(url.toString())
                            }
                        } catch (e: InAppBrowserAuthResponseException) {
                            throw e
                        } catch (e: Exception) {
                            Timber.e(e, "Error downloading task")
                            logDataSyncErrorToFirebase(
                                analyticsService,
                                e,
                                OfflineFormType.TASK, feedEntry.taskFormUrl.toString(),
                                isManualSync
                            )
                            // A task that throws keeps its entry in cachedTasks, so its cached
                            // form is deleted after the loop.
                            successful = false
                        }
                    }
                    // Clean up task form caches that were not used in this cycle
                    if (cachedTasks.isNotEmpty()) {
                        cacheController.deleteResponses(*cachedTasks.keys.toTypedArray())
                    }
                } catch (e: InAppBrowserAuthResponseException) {
                    throw e
                } catch (e: Exception) {
                    // Errors outside the per-task catch, such as in fetching the list, emit false.
                    // The finally block still releases the lock.
                    return@fromCallable false
                }
                successful
            } finally {
                lock.release()
            }
        }
    }

    /**
     * Convenience overload for non-manual syncs that may use cached data.
     */
    override fun fetchOfflineTaskList(): List<Task>? =
        fetchOfflineTaskList(isManualSync = false, alwaysFetchFromServer = false)

    /**
     * Fetches the list of offline tasks, first from the sites offline task view and otherwise from the
     * tempo offline tasks feed. The feed contains a list of tasks (the feed's feed entries) plus some other
     * metadata; this function grabs that feed entry list and returns it.
     *
     * @return a [List] of Task [FeedEntry]s, or null if there is an error
     */
    override fun fetchOfflineTaskList(
        isManualSync: Boolean, alwaysFetchFromServer: Boolean
    ): List<Task>? {
        var feedEntryList: List<Task>? = null

        // fetch tasks from sites offline task view
        val officialSitesUriTemplate = sessionManager.sitesOfflineTaskView
        if (officialSitesUriTemplate != null) {
            try {
                // The result of fetchDefaultTasks is ignored. If it throws, the offline task fetch
                // is skipped and the tempo feed is tried instead.
                sitesTaskRepository.fetchDefaultTasks(alwaysFetchFromServer)
                feedEntryList = sitesTaskRepository
                    .fetchOfflineTasks(alwaysFetchFromServer)
                    .blockingGet()
            } catch (e: InAppBrowserAuthResponseException) {
                throw e
            } catch (e: Exception) {
                // Don't rethrow (yet) -- we can still try to load data from the feed
                val siteTasksUri = sessionManager.sitesTaskListUriTemplate.getListUri(
                    officialSitesUriTemplate
                )
                logDataSyncErrorToFirebase(
                    analyticsService,
                    e,
                    OfflineFormType.OTHER,
                    siteTasksUri,
                    isManualSync
                )
                Timber.e(e, "Error in fetching task in sites list for offline.")
            }
        }
        // if no task is fetched from sites offline task view, check fallback option
        if (feedEntryList != null) {
            return feedEntryList
        }

        // fetch tasks from tempo offline tasks list
        val offlineTaskFeedUrl = sessionManager.offlineAvailableTasksFilter
        if (offlineTaskFeedUrl != null) {
            try {
                val feed = feedService.fetchFeed(offlineTaskFeedUrl, listOf(), alwaysFetchFromServer)
                val entryList = feed.entriesAsList.asSequence()
                // The task prefix is added to each entry's id in place before the entries are cast
                // to Task.
                entryList.forEach(::sanitizeTaskId)
                // toList runs eagerly, so an entry that is not a Task throws before feedEntryList
                // is assigned, and the list stays null.
                feedEntryList = entryList.map { it as Task }.toList()
                // The feed is stored in the session only when the whole fetch and conversion
                // succeeded.
                sessionManager.offlineTasksFeed = feed
            } catch (e: InAppBrowserAuthResponseException) {
                throw e
            } catch (e: Exception) {
                // offlineTaskFeedUrl is non-null here, so the logged URI is built from the
                // filter's href.
                val offlineTasksUri = getTempoTaskListUri(offlineTaskFeedUrl)?.toString()
                logDataSyncErrorToFirebase(
                    analyticsService, e, OfflineFormType.OTHER, offlineTasksUri, isManualSync
                )
                Timber.e(e, "Error in fetching tempo feed for offline.")
            }
        }
        return feedEntryList
    }

    /**
     * Gives the filter's href with an empty facet list when a filter is given. Otherwise it gives
     * the account's default tempo feed path, or null with no current account.
     */
    private fun getTempoTaskListUri(tasksFilter: TempoFilter?): Uri? {
        return if (tasksFilter != null) {
            // Use the task list of the filter
            Facet.appendFacetsToUri(tasksFilter.href, listOf())
        } else {
            // Otherwise use the default task feed
            accountsProvider.currentAccount?.getServerRelativeUri("/api/feed/tempo/default")
        }
    }

    private fun sanitizeTaskId(feedEntry: FeedEntry): FeedEntry {
        // The id is changed on the passed entry itself, and the same object is returned.
        feedEntry.id = FeedEntryCategory.TASK.addIdPrefix(feedEntry.id)
        return feedEntry
    }

    /**
     * Caches one task form through sitesTaskRepository and returns true unless the response is an
     * error.
     */
    private fun downloadFormAndUpdateUi(
        task: Task,
        currentState: OfflineFormState,
        formHash: String? = null,
        isManualSync: Boolean,
        alwaysFetchFromServer: Boolean
    ): Boolean {
        val response =
            sitesTaskRepository.cacheOfflineFormAndAttachments(
                task,
                formHash,
                currentState, isManualSync, alwaysFetchFromServer
            )
        // The event is posted on the main thread after every attempt, whether it succeeded or
        // failed.
        BusUtils.postToMainThread(bus, FormsRepository.OfflineFormStateChangedEvent())
        return !response.isError
    }

    companion object {

        /**
         * The lock lives in the companion object with one permit, so task updates never overlap
         * across any instances in the process.
         */
        private val lock = Semaphore(1)

        /**
         * Sorts an exception into an error category and reports it with the data type, the sync
         * kind and a trimmed URL. A null exception is allowed.
         */
        @JvmStatic
        fun logDataSyncErrorToFirebase(
            analyticsService: AnalyticsService,
            e: Exception?,
            dataType: OfflineFormType,
            url: String?,
            isManualSync: Boolean
        ) {
            // Only the last 100 characters are kept. A 250-character URL loses its first 150, and
            // a shorter or null URL passes unchanged.
            val urlHostSubstring = url?.takeLast(100)
            // Server exceptions are checked first and carry both the HTTP code and the error code.
            if (e is TalsatraServerException) {
                analyticsService.logDataSyncError(
                    dataType.getDisplayName(),
                    isManualSync,
                    "server_error",
                    urlHostSubstring,
                    e.javaClass.getSimpleName(),
                    e.getHttpErrorCode().toString(),
                    e.getErrorCode()
                )
            } else if (e is HttpStatusCodeException) {
                val statusCode = (e as HttpStatusCodeException).getStatusCode()
                val errorType: String
                // The order matters. 5xx is tested first, then 401 and 403 map to
                // authorization_error before the generic 4xx test. For example, 503 gives
                // server_error, 404 gives client_http_error and 302 gives other_http_error.
                errorType =
                    if (statusCode.is5xxServerError()) {
                        "server_error"
                    } else if (statusCode === HttpStatus.FORBIDDEN || statusCode === HttpStatus.UNAUTHORIZED) {
                        "authorization_error"
                    } else if (statusCode.is4xxClientError()) {
                        "client_http_error"
                    } else {
                        "other_http_error"
                    }
                analyticsService.logDataSyncError(
                    dataType.getDisplayName(),
                    isManualSync,
                    errorType,
                    urlHostSubstring,
                    e.javaClass.getSimpleName(),
                    (e as HttpStatusCodeException).getStatusCode().toString()
                )
            } else if (e is ClientOfflineException || e is ResourceAccessException) {
                // Offline-client and resource-access failures are reported as network_error
                // without any code.
                analyticsService.logDataSyncError(
                    dataType.getDisplayName(),
                    isManualSync,
                    "network_error",
                    urlHostSubstring,
                    e.javaClass.getSimpleName()
                )
            } else {
                // Every other case falls here, including a null exception from a failed download
                // response, which is sent as device_error with a null class name.
                analyticsService.logDataSyncError(
                    dataType.getDisplayName(),
                    isManualSync,
                    "device_error",
                    urlHostSubstring,
                    e?.javaClass?.getSimpleName()
                )
            }
        }
    }
}
