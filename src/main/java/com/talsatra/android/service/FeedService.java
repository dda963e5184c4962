/*
 * Wraps the server's JSON endpoints for the current account. Each call asks the TemplateFactory
 * for a new RestTemplate whose only converter is Jackson, builds headers (the logging context, or
 * TalsatraRequest's always-fetch-from-server mark) and sends the request. Account-relative paths
 * are resolved through the current account, and Android URIs are turned into java.net URIs before
 * sending. approveTask also updates feeds held in memory once the server has accepted the
 * approval.
 */
package com.talsatra.android.service;

import android.app.Application;
import android.net.Uri;

import com.talsatra.android.Utils;
import com.talsatra.android.database.CacheControllerProvider;
import com.talsatra.android.model.Account;
import com.talsatra.android.model.Feed;
import com.talsatra.android.model.TempoFilter;
import com.talsatra.android.model.records.Facet;
import com.talsatra.android.model.actions.FlatActionList;
import com.talsatra.android.model.forms.TaskFormAttributes;
import com.talsatra.android.service.http.TalsatraRequest;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reads the server's feeds for the current account: the session bootstrap, the actions list and
 * the task feeds, and changes them (a task approved).
 */
@Singleton
public class FeedService {

    /**
     * A path on the account's server, resolved against that server by getServerRelativeUri.
     */
    static final String SESSION_BOOTSTRAP_PATH = "/rest/a/bootstrap/latest/session";
    static final String NOTIFICATION_REGISTRATION_PATH = "/api/notifications/registration";

    private final AccountsProvider accounts;
    private final TemplateFactory templates;

    @Inject
    public FeedService(final AccountsProvider accounts, final TemplateFactory templates,
                       final SessionManager sessionManager, final CacheControllerProvider cacheControllerProvider,
                       final Application application, final AnalyticsService analyticsService) {
        this.accounts = accounts;
        this.templates = templates;
    }

    /**
     * The session bootstrap of the current account's server.
     */
    public Feed fetchCurrentAccountBootstrap() {
        final Account account = accounts.getCurrentAccount();
        // Without a current account there is no server to ask, so this throws instead of sending a
        // request.
        if (account == null) {
            throw new IllegalStateException("No current account to load the session for.");
        }
        // Empty headers: the bootstrap request goes out with neither the always-fetch mark nor a
        // logging context.
        return getFeed(account.getServerRelativeUri(SESSION_BOOTSTRAP_PATH), new HttpHeaders());
    }

    public FlatActionList getAvailableActions(final Uri actionsUrl, final LoggingContext loggingContext) {
        // Same as the three-argument form with alwaysFetchFromServer false.
        return getAvailableActions(actionsUrl, loggingContext, false);
    }

    public FlatActionList getAvailableActions(final Uri actionsUrl, final LoggingContext loggingContext,
                                              final boolean alwaysFetchFromServer) {
        final HttpHeaders headers = new HttpHeaders();
        // The logging context goes on every actions request, before the optional mark, so both can
        // end up in the same header set.
        loggingContext.addToHeaders(headers);
        if (alwaysFetchFromServer) {
            TalsatraRequest.markAsOfflineRequestAlwaysFetchFromServer(headers);
        }
        return jsonTemplate().exchange(Utils.androidUriToJavaUri(actionsUrl), HttpMethod.GET,
                new HttpEntity<Void>(headers), FlatActionList.class).getBody();
    }

    /**
     * The feed that a filter lists, narrowed by the selected options of the facets.
     */
    public Feed fetchFeed(final TempoFilter filter, final List<Facet> facets, final boolean alwaysFetchFromServer) {
        final HttpHeaders headers = new HttpHeaders();
        if (alwaysFetchFromServer) {
            TalsatraRequest.markAsOfflineRequestAlwaysFetchFromServer(headers);
        }
        // The facets' selections are appended to the filter's href to form the URL, and the mark
        // is added only when the caller asks for it.
        return getFeed(Facet.appendFacetsToUri(filter.getHref(), facets), headers);
    }

    /**
     * What the server tells of a task before its form is opened.
     */
    public TaskFormAttributes getTaskFormAttributes(final Uri attributesUrl) {
        return jsonTemplate().getForObject(Utils.androidUriToJavaUri(attributesUrl), TaskFormAttributes.class);
    }

    /**
     * Registers this device for push notifications: its Firebase token, the public key (Base64)
     * that notifications are encrypted for, and the Firebase project.
     */
    public void sendNotificationRegistration(final String token, final String publicKey, final String projectId) {
        final Account account = accounts.getCurrentAccount();
        if (account == null) {
            throw new IllegalStateException("No current account to register for notifications.");
        }
        final Map<String, String> registration = new HashMap<>();
        registration.put("token", token);
        registration.put("publicKey", publicKey);
        registration.put("projectId", projectId);
        // The map is written as a JSON object with the keys token, publicKey and projectId; the
        // response is parsed as a Map and dropped.
        jsonTemplate().postForObject(Utils.androidUriToJavaUri(account.getServerRelativeUri(NOTIFICATION_REGISTRATION_PATH)),
                registration, Map.class);
    }

    /**
     * Approves a task; it then leaves every feed that lists it.
     */
    public void approveTask(final String taskId, final Uri approveUrl, final List<Feed> feeds) {
        // With RestTemplate's default error handler an error status throws here, so the loop below
        // runs only after a successful approval, and on failure the feeds are left as they were.
        jsonTemplate().exchange(Utils.androidUriToJavaUri(approveUrl), HttpMethod.POST,
                new HttpEntity<Void>(new HttpHeaders()), String.class);
        for (final Feed feed : feeds) {
            // Every feed passed in is asked to drop the entry; an empty list changes nothing in
            // memory.
            feed.removeEntry(taskId);
        }
    }

    private Feed getFeed(final Uri url, final HttpHeaders headers) {
        return jsonTemplate().exchange(Utils.androidUriToJavaUri(url), HttpMethod.GET,
                new HttpEntity<Void>(headers), Feed.class).getBody();
    }

    private RestTemplate jsonTemplate() {
        // Passing a converter replaces RestTemplate's default converters, so these requests read
        // and write JSON only.
        return templates.createTemplate(new MappingJackson2HttpMessageConverter());
    }
}
