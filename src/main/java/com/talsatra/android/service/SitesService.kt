/*
 * Loads and caches server state for one site of the current account: the session bootstrap, the
 * site's data and navigation, its branding and the list of sites the account can reach.
 * initializeCurrentSite is the entry point. It bootstraps the session only while the session
 * manager reports it uninitialized, then the site only while the site is uninitialized, so
 * repeated calls skip steps that already finished. Each fetch builds a fresh template from the
 * template factory, using the message converter that matches the shape of the response. When the
 * newer session or site-data request fails with a 404, a server error or a connection error, the
 * code falls back to the legacy site bootstrap plus separate navigation and sites-list requests;
 * other failures propagate. Results are written into the shared session manager, the application
 * object and the stored account.
 */
package com.talsatra.android.service

import android.content.Context
import android.net.Uri

import com.talsatra.android.TalsatraApplication
import com.talsatra.android.TalsatraPreferences
import com.talsatra.android.DeviceAttributes
import com.talsatra.android.Utils
import com.talsatra.android.background.BusUtils
import com.talsatra.android.background.events.DiscoverableSitesUpdatedEvent
import com.talsatra.android.model.Account
import com.talsatra.android.model.AndroidNavigationLayout
import com.talsatra.android.model.BootstrapResponse
import com.talsatra.android.model.Branding
import com.talsatra.android.model.DiscoverableSiteInfo
import com.talsatra.android.model.Feed
import com.talsatra.android.model.JsonFeedContainer
import com.talsatra.android.model.ServerBranding
import com.talsatra.android.model.SiteDataResponse
import com.talsatra.android.model.SiteHeaderLayoutCreator
import com.talsatra.android.service.http.TalsatraRequest
import com.talsatra.android.service.http.TalsatraRequestFactory
import com.talsatra.android.service.http.BasicCookieJar
import com.talsatra.android.service.http.HttpUtils
import com.talsatra.android.service.http.InAppBrowserAuthResponseException
import com.talsatra.android.service.offline.SailEnvironmentService
import com.talsatra.android.service.okhttp.TalsatraOkHttpClientFactory
import com.talsatra.android.utils.LocaleProvider
import com.talsatra.android.utils.OfflineDataFetchTimer
import com.talsatra.uri.SitesNavigationUriTemplate
import com.torneno.type.cdt.AbstractCdt
import com.torneno.type.cdt.NavigationLayout
import com.torneno.type.cdt.Site
import com.torneno.type.cdt.SiteHeaderLayout
import com.torneno.type.cdt.UiConfig
import com.google.common.base.Throwables
import com.squareup.otto.Bus

import javax.inject.Inject
import javax.inject.Singleton

import org.springframework.http.HttpEntity
import org.springframework.http.HttpHeaders
import org.springframework.http.HttpMethod
import org.springframework.http.HttpStatus
import org.springframework.http.ResponseEntity
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter
import org.springframework.web.client.HttpClientErrorException
import org.springframework.web.client.HttpServerErrorException
import org.springframework.web.client.ResourceAccessException

import timber.log.Timber

/**
 * Class to track state related to sites.
 */
@Singleton
class SitesService @Inject constructor(
        private val session: SessionManager,
        private val templates: TemplateFactory,
        private val preferences: TalsatraPreferences,
        private val deviceAttributes: DeviceAttributes,
        private val accounts: AccountsProvider,
        private val bus: Bus,
        private val okHttpClientFactory: TalsatraOkHttpClientFactory,
        private val sailEnvironmentService: SailEnvironmentService,
        private val offlineDataFetchTimer: OfflineDataFetchTimer,
        private val localeProvider: LocaleProvider,
        private val analyticsService: AnalyticsService
) {

    /**
     * Helpers here take the template factory and session as arguments, so they can be called
     * without a service instance.
     */
    companion object {
        /**
         * Resolved against the account's server by fetchAvailableSites.
         */
        const val SITES_ALL_URL_PATH = "/rest/a/sites/latest/all"
        /**
         * Base of the per-site bootstrap URL; initializeCurrentSite appends the site stub to it as
         * one more path segment.
         */
        const val SITE_BOOTSTRAP_PATH = "/rest/a/bootstrap/latest/site/"

        fun fetchSessionBootstrap(sessionBootstrapUrl: Uri, templates: TemplateFactory, session: SessionManager): Feed {
            // Passes false, so no header forcing a server fetch is added.
            return fetchSessionBootstrap(sessionBootstrapUrl, templates, session, false);
        }

        fun fetchSessionBootstrap(
                sessionBootstrapUrl: Uri,
                templates: TemplateFactory,
                session: SessionManager,
                alwaysFetchFromServer: Boolean
        ): Feed {
            // The template built from this converter decodes the body into a BootstrapResponse
            // bound to the given session.
            val converter = SessionBootstrapMessageConverter(session, false)
            val template = templates.createTemplate(converter)
            val requestHeaders = HttpHeaders()
            // The force-server header is added only on request; otherwise the request carries
            // empty headers.
            if (alwaysFetchFromServer) {
                TalsatraRequest.markAsOfflineRequestAlwaysFetchFromServer(requestHeaders)
            }
            val requestEntity = HttpEntity<Any?>(requestHeaders)

            // A plain GET; error statuses are expected to reach callers as the Spring client
            // exceptions that initializeSession sorts.
            val response = template.exchange(
                    Utils.androidUriToJavaUri(sessionBootstrapUrl),
                    HttpMethod.GET,
                    requestEntity,
                    BootstrapResponse::class.java
            )

            val bootstrap = response.body
            // The body is converted into the Feed that session.initializeSession consumes.
            return bootstrap.toFeed()
        }

        fun fetchSiteBootstrap(bootstrapUrl: Uri, templates: TemplateFactory, session: SessionManager): Feed {
            // Legacy site bootstrap: the Atom/Jackson converter reads a JsonFeedContainer, and its
            // inner feed is converted. Callers add the navigation layout separately.
            val feed = templates.createTemplate(AtomJacksonMessageConverter(session))
                    .getForObject(Utils.androidUriToJavaUri(bootstrapUrl), JsonFeedContainer::class.java).feed
            return feed.toFeed()
        }

        fun fetchSiteData(siteJsonBootstrapUrl: Uri, templates: TemplateFactory): SiteDataResponse {
            // Passes false, so only the site-data marker header is sent.
            return this.fetchSiteData(siteJsonBootstrapUrl, templates, false)
        }

        fun fetchSiteData(
                siteJsonBootstrapUrl: Uri,
                templates: TemplateFactory,
                alwaysFetchFromServer: Boolean): SiteDataResponse {
            // The plain Jackson converter maps the JSON response directly onto SiteDataResponse.
            val converter = MappingJackson2HttpMessageConverter()
            val template = templates.createTemplate(converter)
            val requestHeaders = HttpHeaders()
            // The site-data marker is always set; the force-server marker is set only when asked
            // for.
            TalsatraRequest.markAsSiteData(requestHeaders)
            if (alwaysFetchFromServer) {
                TalsatraRequest.markAsOfflineRequestAlwaysFetchFromServer(requestHeaders)
            }
            // The body is null, so the GET sends headers only.
            val entity = HttpEntity<Any?>(null, requestHeaders)
            val response: ResponseEntity<SiteDataResponse> = template.exchange(
                    Utils.androidUriToJavaUri(siteJsonBootstrapUrl),
                    HttpMethod.GET,
                    entity,
                    SiteDataResponse::class.java)
            return response.body
        }

        /**
         * Gets all the site navigation for a given site from the server and parses into a site navigation object
         */
        fun getNavigationLayout(
                templates: TemplateFactory,
                session: SessionManager,
                currentAccount: Account?,
                siteUrlStub: String,
                analyticsService: AnalyticsService
        ): AndroidNavigationLayout? {
            // Uses the server-supplied URI template when available, otherwise the legacy
            // applications path.
            val siteHeaderLayoutCDTUri = getNavigationUrl(siteUrlStub, session, currentAccount)
            val siteHeaderLayoutCDTUrl = Utils.androidUriToJavaUri(siteHeaderLayoutCDTUri)
            val template = templates.createTemplate(
                    AbstractCdtHttpMessageConverter(session.typeService, session)
            )
            // The response is read as a generic CDT and cast to UiConfig; the type of its ui
            // element decides the result.
            val nilCdt = template.getForObject(siteHeaderLayoutCDTUrl, AbstractCdt::class.java) as UiConfig
            // Only a SiteHeaderLayout yields a navigation layout. NavigationLayout and any other
            // type return null, which callers then store on the feed.
            return when (val ui = nilCdt.ui) {
                is SiteHeaderLayout -> {
                    val headerLayout = ui as SiteHeaderLayout
                    SiteHeaderLayoutCreator.fromSiteHeaderLayoutCdt(
                            headerLayout,
                            session,
                            analyticsService
                    )
                }
                is NavigationLayout -> {
                    return null
                }
                else -> {
                    null
                }
            }
        }

        /**
         * The URL to use when fetching the current site's nav, which will either be based on uriTemplates from
         * the server, or old applications API if it's not available
         */
        private fun getNavigationUrl(siteUrlStub: String, session: SessionManager, account: Account?): Uri {
            // The provider can be null, for example on the legacy bootstrap path; the template
            // result can also be null.
            val provider = session.uriTemplateProvider
            if (provider != null) {
                val navigationUri = SitesNavigationUriTemplate(provider).getNavigationUri(siteUrlStub)
                if (navigationUri != null) {
                    return Uri.parse(navigationUri)
                }
            }
            // This fallback needs a non-null account, because !! throws otherwise. For stub "hr"
            // it resolves "/rest/a/applications/latest/sites/hr/nav" against the account's server.
            return account!!.getServerRelativeUri("/rest/a/applications/latest/sites/$siteUrlStub/nav")
        }

        fun parseSitesList(availableSiteCdts: List<Site>): List<DiscoverableSiteInfo> {
            // Returns one DiscoverableSiteInfo per Site, in the same order; an empty input gives
            // an empty list.
            return availableSiteCdts.map(DiscoverableSiteInfo.Companion::fromCdt)
        }

        fun getSiteRequestHeaders(): HttpEntity<Any?> {
            val headers = HttpHeaders()
            // Marks the request as the all-sites list; the entity has no body.
            TalsatraRequest.markAsSitesAllList(headers)
            return HttpEntity<Any?>(null, headers)
        }
    }


    /**
     * Requires a current account, because !! throws if there is none.
     */
    fun initializeCurrentSite(serverUrlWithContext: Uri, siteUrlStub: String, context: Context) {
        val currentAccount = accounts.currentAccount!!
        val bootstrapBaseUrl = currentAccount.getServerRelativeUri(SITE_BOOTSTRAP_PATH)
        // appendPath encodes the stub as a single segment after the bootstrap base path.
        val siteBootstrapUrl = bootstrapBaseUrl.buildUpon().appendPath(siteUrlStub).build()

        if (!session.isInitialized) {
            // Built from the given server URL rather than from the account. The leading slash is
            // stripped before the path is appended as already encoded.
            var sessionBootstrapUrl = serverUrlWithContext.buildUpon()
                    .appendEncodedPath(HttpUtils.removeLeadingSlash("/rest/a/bootstrap/latest/session"))
                    .build()

            // On fallback this call also runs initializeSiteProperties, and the isSiteInitialized
            // check below then decides whether initializeSite still runs.
            initializeSession(sessionBootstrapUrl, siteBootstrapUrl, context, siteUrlStub)
        }

        // Checked after the session step so that it sees whatever that step initialized.
        if (!session.isSiteInitialized) {
            initializeSite(siteBootstrapUrl, siteUrlStub, context)
        }
    }

    private fun initializeSite(siteJsonBootstrapUrl: Uri, siteUrlStub: String, context: Context) {
        // Captured before any fetch, only to compare tab counts in the log and breadcrumb.
        val prevNavLayout = session.navigationLayout
        val feed = try {
            val response = fetchSiteData(siteJsonBootstrapUrl, templates)
            val siteFeed = response.toFeed()
            // A null header means the site nav could not be built from the site data, so the
            // legacy path supplies the feed instead.
            val header = response.getSitesHeader(session, analyticsService)
            if (header != null) {
                siteFeed.navigationLayout = header
                siteFeed
            } else {
                Timber.e("Failed to parse site nav. Fetch siteBootstrap.")
                // The fallback returns a legacy feed with separately fetched navigation and also
                // replaces the session's discoverable sites.
                fetchSiteBootstrapAndSitesList(siteJsonBootstrapUrl, siteUrlStub, context)
            }
        } catch (httpClientOrServerException: Exception) {
            // Evaluates to the exception only when it is an HttpClientErrorException,
            // HttpServerErrorException or ResourceAccessException; otherwise it is null.
            val morphedThrowable = httpClientOrServerException as? HttpClientErrorException ?: null
                    ?: httpClientOrServerException as? HttpServerErrorException ?: null
                    ?: httpClientOrServerException as? ResourceAccessException ?: null
            // Throw exception if caught error is not HttpClientErrorException, ResourceAccessException, or HttpServerErrorException
            if (morphedThrowable == null) {
                // Any other exception propagates unchanged and no fallback runs.
                throw httpClientOrServerException
            }

            // Throw if error is not 404
            if (httpClientOrServerException is HttpClientErrorException) {
                // A client error is rethrown only when neither it nor its root cause is a 404. For
                // example, a 403 is rethrown, while a 500 or a connection failure skips this check
                // and falls back.
                val rootCause = Throwables.getRootCause(httpClientOrServerException) as HttpClientErrorException
                if (httpClientOrServerException.getStatusCode() != HttpStatus.NOT_FOUND
                        && rootCause.getStatusCode() != HttpStatus.NOT_FOUND) {
                    throw httpClientOrServerException
                }
            }
            // If fetchSiteData fails, fallback is same as siteBootstrap call
            Timber.e(httpClientOrServerException, "Failed to fetch siteData. Fetching siteBootstrap.")
            // The legacy feed becomes the value of feed for the steps below.
            fetchSiteBootstrapAndSitesList(siteJsonBootstrapUrl, siteUrlStub, context)
        }

        // Site properties are initialized before the branding is updated.
        session.initializeSiteProperties(feed)
        Timber.e("Site navigation updated in initializeSite from ${prevNavLayout} to ${session.navigationLayout}")
        // Null when there was no previous layout, so the breadcrumb then shows "null".
        val prevSize = prevNavLayout?.tabs?.size
        val newSize = session.navigationLayout?.tabs?.size
        analyticsService.dropBreadCrumb(
                "SitesService",
                "initializeSite",
                "Nav tabs updated. Prev size: $prevSize, new size: $newSize"
        )

        // A null branding leaves both the application and the account branding unchanged.
        updateBranding(feed.getBranding(), context)
    }

    private fun fetchSiteBootstrapAndSitesList(siteJsonBootstrapUrl: Uri, siteUrlStub: String, context: Context): Feed {
        analyticsService.dropBreadCrumb("SitesService", "fetchSiteBootstrapAndSitesList", "Fetching legacy site bootstrap.")
        // The legacy feed carries no navigation; the separate request below sets it, possibly to
        // null.
        var feed = fetchSiteBootstrap(siteJsonBootstrapUrl, templates, session)
        feed.setNavigationLayout(getNavigationLayout(
                templates, session, accounts.currentAccount,
                siteUrlStub,
                analyticsService
        ))
        // Replaces the session's discoverable sites with the list fetched for the current account
        // through the default request factory.
        session.setDiscoverableSites(fetchAvailableSites(context))
        return feed
    }

    private fun initializeSession(
            sessionBootstrapUrl: Uri,
            siteBootstrapUrl: Uri,
            context: Context,
            siteUrlStub: String
    ) {
        // Captured before the fetch so that an account change during in-app-browser authentication
        // can be detected.
        val accountBeforeBootstrapFetch = accounts.currentAccount
        try {
            // The timer starts before the fetch; bootstrapTypesAndRulesDownloaded is reached only
            // if every step in this block succeeds.
            offlineDataFetchTimer.start()
            val feed = fetchSessionBootstrap(sessionBootstrapUrl, templates, session)
            // The session is initialized first because the type service and the offline caching
            // below read from it.
            session.initializeSession(feed)

            session.initializeTypeService(context)
            val appLocale = localeProvider.appLocale()
            // Caches offline data using the URI template provider from the feed just applied and
            // the current app locale.
            sailEnvironmentService.cacheDynamicOfflineData(session.getUriTemplateProvider(), appLocale)
            offlineDataFetchTimer.bootstrapTypesAndRulesDownloaded()
        } catch (bootstrapException: Exception) {
            // This only records an account mismatch; the exception then goes through the same
            // classification as any other.
            if (bootstrapException is InAppBrowserAuthResponseException) {
                val accountAfterBootstrapFetch = accounts.currentAccount
                if (accountBeforeBootstrapFetch?.id != accountAfterBootstrapFetch?.id) {
                    analyticsService.dropBreadCrumb("LoadBootstrapCallback", "onTaskException", "Account id mismatch. Before: ${accountBeforeBootstrapFetch?.id}, After: ${accountAfterBootstrapFetch?.id}")
                }
            }
            // Same classification as in initializeSite: unlisted exception types and non-404
            // client errors are rethrown.
            val morphedThrowable = bootstrapException as? HttpClientErrorException ?: null
                    ?: bootstrapException as? HttpServerErrorException ?: null
                    ?: bootstrapException as? ResourceAccessException ?: null

            // Throw exception if caught error is not HttpClientErrorException, ResourceAccessException, or HttpServerErrorException
            if (morphedThrowable == null) {
                throw bootstrapException
            }

            // Throw exception if error is not 404
            if (bootstrapException is HttpClientErrorException) {
                val rootCause = Throwables.getRootCause(bootstrapException) as HttpClientErrorException
                if (bootstrapException.getStatusCode() != HttpStatus.NOT_FOUND
                        && rootCause.getStatusCode() != HttpStatus.NOT_FOUND) {
                    throw bootstrapException
                }
            }

            Timber.e(bootstrapException, "Failed to fetch session bootstrap. Fetching siteBootstrap.")
            // The fallback initializes both the session and the site from the legacy bootstrap.
            fetchAndInitializeSiteBootstrap(siteBootstrapUrl, context, siteUrlStub)
        }
    }

    private fun fetchAndInitializeSiteBootstrap(
            siteJsonBootstrapUrl: Uri,
            context: Context,
            siteUrlStub: String
    ) {
        // Kept only for the tab-count breadcrumb and log.
        val prevNavLayout = session.navigationLayout
        val feed = fetchSiteBootstrap(siteJsonBootstrapUrl, templates, session)
        // The same legacy feed serves as the session feed here and as the site feed below.
        session.initializeSession(feed)

        // Fetch all sites on initial legacy bootstrap.
        session.setDiscoverableSites(fetchAvailableSites(context))
        // Fetched after initializeSession, so getNavigationUrl reads whatever URI template
        // provider that call set.
        feed.setNavigationLayout(getNavigationLayout(
                templates, session, accounts.currentAccount,
                siteUrlStub,
                analyticsService
        ))

        // Runs after the navigation layout is set on the feed, so the session receives it.
        session.initializeSiteProperties(feed)
        val prevSize = prevNavLayout?.tabs?.size
        val newSize = session.navigationLayout?.tabs?.size
        analyticsService.dropBreadCrumb(
                "SitesService",
                "fetchAndInitializeSiteBootstrap",
                "Nav tabs updated. Prev size: $prevSize, new size: $newSize"
        )
        Timber.e("Site navigation updated in fetchAndInitializeSiteBootstrap from ${prevNavLayout} to ${session.navigationLayout}")

        updateBranding(feed.getBranding(), context)
        // Posted on the main thread once the sites list and branding are in place; it carries the
        // session's isShowTempoLink flag.
        BusUtils.postToMainThread(
                bus,
                DiscoverableSitesUpdatedEvent(session.isShowTempoLink)
        )
    }

    private fun updateBranding(serverBranding: ServerBranding?, context: Context) {
        // A missing server branding is a no-op.
        if (serverBranding == null) {
            return
        }
        val branding = Branding(serverBranding)
        (context.applicationContext as TalsatraApplication).setBranding(branding)

        // Store the branding on the current account.
        val account = accounts.currentAccount!!
        // The account is written back only when the branding differs, which avoids an update when
        // they are equal.
        if (branding != account.branding) {
            account.setBranding(branding)
            accounts.updateAccount(account)
        }
    }

    fun fetchAvailableSites(context: Context): List<DiscoverableSiteInfo> {
        // A null cookie jar keeps the template's default request factory.
        return fetchAvailableSites(accounts.currentAccount, null, context)
    }

    fun fetchAvailableSitesForAccount(accountWithSite: Account, context: Context): List<DiscoverableSiteInfo> {
        // Uses that account's own cookie jar, so sites can be listed for an account other than the
        // current one.
        return fetchAvailableSites(accountWithSite, accountWithSite.cookieJar, context)
    }

    private fun fetchAvailableSites(accountWithSite: Account?, cookieJar: BasicCookieJar?, context: Context): List<DiscoverableSiteInfo> {
        // The list converter below reads the session's type service, so it is initialized first.
        session.initializeTypeService(context)

        // Throws if no account is given, because of the !! operator.
        val allSitesUrl = accountWithSite!!.getServerRelativeUri(SITES_ALL_URL_PATH)
        val template = templates.createTemplate(AbstractCdtHttpMessageListConverter(session.typeService, session))

        // A custom request factory is built only when a cookie jar is supplied.
        if (cookieJar != null) {
            val customRequestFactory = TalsatraRequestFactory.getCustomFactory(
                    cookieJar, preferences, deviceAttributes, context, okHttpClientFactory, localeProvider, session
            )
            template.setRequestFactory(customRequestFactory)
        }

        val url = Utils.androidUriToJavaUri(allSitesUrl)
        // Site::class.java is passed as the response type, but the list converter returns a list
        // of Site, which is why the body is cast below.
        val response = template.exchange(url, HttpMethod.GET, getSiteRequestHeaders(), Site::class.java)
        val availableSiteCdts = response.getBody() as List<Site>
        // Each Site becomes a DiscoverableSiteInfo through parseSitesList.
        return parseSitesList(availableSiteCdts)
    }
}
