package com.talsatra.android.service;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;

import com.talsatra.android.ClientFeatures;
import com.talsatra.android.Json;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.model.AndroidNavigationLayout;
import com.talsatra.android.model.CustomTypefaceConfig;
import com.talsatra.android.model.DiscoverableSiteInfo;
import com.talsatra.android.model.Feed;
import com.talsatra.android.model.FeedEntry;
import com.talsatra.android.model.Task;
import com.talsatra.android.model.TempoFilter;
import com.talsatra.android.model.actions.FlatActionList;
import com.talsatra.uri.AttachmentUrlTemplate;
import com.talsatra.uri.FavoriteTaskUriTemplate;
import com.talsatra.uri.ProcessTaskUriTemplate;
import com.talsatra.uri.RelatedActionQuickTaskLinkUriTemplate;
import com.talsatra.uri.SitesTaskListUriTemplate;
import com.talsatra.uri.UriTemplate;
import com.talsatra.uri.UriTemplateFactoryImpl;
import com.talsatra.uri.UriTemplateKey;
import com.talsatra.uri.UriTemplateProvider;
import com.talsatra.uri.UriTemplateProviderBuilderImpl;
import com.talsatra.uri.UriTemplateUtils;

import com.fasterxml.jackson.core.type.TypeReference;

import dagger.Lazy;

import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.http.HttpHeaders;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.xml.namespace.QName;

import timber.log.Timber;

/**
 * What the app knows of the current account's session: the session bootstrap feed (links and the
 * server's settings), the types and URI templates the server has sent, the site and the last lists
 * of actions and offline tasks.
 */
@Singleton
public class SessionManager {

    /** One template of a link-style URI template list: {@code <template>; rel="x"; type="y"; dt="Name"}. */
    private static final Pattern URI_TEMPLATE_LINK = Pattern.compile("<([^>]*)>((?:\\s*;\\s*\\w+=\"[^\"]*\")*)");
    private static final Pattern LINK_ATTRIBUTE = Pattern.compile("(\\w+)=\"([^\"]*)\"");
    private static final String TYPES_NAMESPACE = "http://www.talsatra.com/ae/types/2009";

    private final ClientFeatures clientFeatures;

    private Feed sessionFeed;
    private Feed siteFeed;
    private TypeService typeService;
    private UriTemplateProvider uriTemplateProvider;
    private FlatActionList availableActions;
    private Feed offlineTasksFeed;
    private List<DiscoverableSiteInfo> discoverableSites = Collections.emptyList();
    private String currentSitePageUrl;
    private Typeface boldTypeface;
    private Typeface regularTypeface;

    @Inject
    public SessionManager(final Lazy<FormService> formService, final AvatarCache avatarCache,
                          final AccountsProvider accountsProvider, final TalsatraPreferences preferences,
                          final ClientFeatures clientFeatures) {
        this.clientFeatures = clientFeatures;
    }

    /**
     * Takes the session bootstrap feed; the URI templates start empty and fill from the responses.
     */
    public synchronized void initializeSession(final Feed feed) {
        this.sessionFeed = feed;
        this.uriTemplateProvider = new UriTemplateProviderBuilderImpl().build();
        this.availableActions = null;
        this.offlineTasksFeed = null;
    }

    public synchronized void initializeTypeService(final Context context) {
        this.typeService = new TypeService();
    }

    public boolean isInitialized() {
        return sessionFeed != null && typeService != null;
    }

    public TypeService getTypeService() {
        return typeService;
    }

    public UriTemplateProvider getUriTemplateProvider() {
        return uriTemplateProvider;
    }

    public Uri getActionsUrl() {
        return sessionFeed == null ? null : sessionFeed.getActionsUrl();
    }

    /**
     * The filter of the tasks that may be downloaded for offline use, or null when the server
     * lists none.
     */
    public TempoFilter getOfflineAvailableTasksFilter() {
        final Uri tasksUrl = sessionFeed == null ? null : sessionFeed.getTasksUrl();
        return tasksUrl == null ? null : new TempoFilter(tasksUrl);
    }

    public Uri getReportsUrl() {
        return uriOf("reportsUrl");
    }

    public FlatActionList getAvailableActions() {
        return availableActions;
    }

    public void setAvailableActions(final FlatActionList availableActions) {
        this.availableActions = availableActions;
    }

    public boolean isActionsRetrieved() {
        return availableActions != null;
    }

    public Feed getOfflineTasksFeed() {
        return offlineTasksFeed;
    }

    public void setOfflineTasksFeed(final Feed offlineTasksFeed) {
        this.offlineTasksFeed = offlineTasksFeed;
    }

    /**
     * The tasks of the last offline task feed, or null when none was read since the tasks changed.
     */
    public List<Task> getTasksWithLatestState() {
        final Feed feed = offlineTasksFeed;
        if (feed == null) {
            return null;
        }
        final List<Task> tasks = new ArrayList<>();
        for (final FeedEntry entry : feed.getEntriesAsList()) {
            tasks.add(entry);
        }
        return tasks;
    }

    /**
     * The task list is read again from the server the next time it is needed.
     */
    public void markTasksRefreshNeeded() {
        offlineTasksFeed = null;
    }

    /**
     * The feeds the session holds, for changes that touch every list (a task approved leaves them all).
     */
    public List<Feed> getValidFeeds() {
        final List<Feed> feeds = new ArrayList<>();
        if (offlineTasksFeed != null) {
            feeds.add(offlineTasksFeed);
        }
        return feeds;
    }

    public boolean isOfflineEnabled() {
        return flag("offlineEnabled");
    }

    public boolean isSAILSupported() {
        return flag("sailSupported");
    }

    public boolean serverSupportsDynamicOffline() {
        return flag("dynamicOfflineSupported");
    }

    public boolean isWebContentFieldSupported() {
        return flag("webContentFieldSupported");
    }

    public boolean isNtvListFormatSupported() {
        return flag("ntvListFormatSupported");
    }

    public boolean isMultipartCsrfHeaderSupported() {
        return flag("multipartCsrfHeaderSupported");
    }

    public boolean areAttachmentsSupported() {
        return flag("attachmentsSupported");
    }

    public boolean areSailRecordsSupported() {
        return flag("sailRecordsSupported");
    }

    public boolean supportsSitePageContextLinks() {
        return flag("sitePageContextLinksSupported");
    }

    public boolean isClientVersionCompatibleForOffline() {
        return flag("clientVersionCompatibleForOffline");
    }

    public boolean isShowTempoLink() {
        return flag("showTempoLink");
    }

    public boolean enableOfflineBatchedRequestsOptimization() {
        return clientFeatures.enableOfflineBatchedRequestsOptimization();
    }

    /**
     * The largest file the server takes, in bytes; 0 when the server names none.
     */
    public int getMaxFileSize() {
        final Object value = property("maxFileSize");
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public String getOfflineBundleVersion() {
        final Object value = property("offlineBundleVersion");
        return value == null ? null : value.toString();
    }

    /**
     * The server's translations, by locale, then by key; empty when the server sent none.
     */
    @SuppressWarnings("unchecked")
    public Map<String, Map<String, String>> getLocaleMaps() {
        final Object value = property("localeMaps");
        return value instanceof Map ? (Map<String, Map<String, String>>) value
                : Collections.<String, Map<String, String>>emptyMap();
    }

    /**
     * The server's version from the bootstrap ("major.minor"), or null when it sent none.
     */
    public ServerVersion getServerVersion() {
        final Object value = property("serverVersion");
        return value == null ? null : ServerVersion.parse(value.toString());
    }

    /**
     * Null until the session has its URI templates.
     */
    public AttachmentUrlTemplate getAttachmentUrlTemplate() {
        return uriTemplateProvider == null ? null : new AttachmentUrlTemplate(uriTemplateProvider);
    }

    public SitesTaskListUriTemplate getSitesTaskListUriTemplate() {
        return new SitesTaskListUriTemplate(uriTemplateProvider);
    }

    public FavoriteTaskUriTemplate getFavoriteTaskUriTemplate() {
        return new FavoriteTaskUriTemplate(uriTemplateProvider);
    }

    public ProcessTaskUriTemplate getProcessTaskUriTemplate() {
        return new ProcessTaskUriTemplate(uriTemplateProvider);
    }

    public RelatedActionQuickTaskLinkUriTemplate getRelatedActionQuickTaskLinkUriTemplate() {
        return new RelatedActionQuickTaskLinkUriTemplate(uriTemplateProvider);
    }

    /**
     * The url stub of the site page last loaded, or null before one is loaded.
     */
    public String getCurrentSitePageUrl() {
        return currentSitePageUrl;
    }

    public void setCurrentSitePageUrl(final String currentSitePageUrl) {
        this.currentSitePageUrl = currentSitePageUrl;
    }

    /**
     * The sites the user can open, as last fetched; none until then.
     */
    public List<DiscoverableSiteInfo> getDiscoverableSites() {
        return discoverableSites;
    }

    public void setDiscoverableSites(final List<DiscoverableSiteInfo> discoverableSites) {
        this.discoverableSites = discoverableSites;
    }

    /**
     * The identifier of the sites task list that lists the tasks to download for offline use, or
     * null when the server names none.
     */
    public String getSitesOfflineTaskView() {
        final Object value = property("sitesOfflineTaskView");
        return value == null ? null : value.toString();
    }

    /**
     * The current site's navigation, or null before the site is initialized or when it has none.
     */
    public AndroidNavigationLayout getNavigationLayout() {
        return siteFeed == null ? null : siteFeed.getNavigationLayout();
    }

    public synchronized void initializeSiteProperties(final Feed feed) {
        this.siteFeed = feed;
    }

    public boolean isSiteInitialized() {
        return siteFeed != null;
    }

    public synchronized void resetSiteProperties() {
        this.siteFeed = null;
        this.currentSitePageUrl = null;
        this.boldTypeface = null;
        this.regularTypeface = null;
    }

    /**
     * The custom typefaces of the current site, or null when it has none.
     */
    public List<CustomTypefaceConfig> getCustomTypefaceConfigs() {
        final Object value = siteFeed == null ? null : siteFeed.getProperty("customTypefaceConfigs");
        return value == null ? null
                : Json.m().convertValue(value, new TypeReference<List<CustomTypefaceConfig>>() { });
    }

    /**
     * The site's downloaded bold typeface, or null when it has none.
     */
    public Typeface getBoldTypeface() {
        return boldTypeface;
    }

    public void setBoldTypeface(final Typeface boldTypeface) {
        this.boldTypeface = boldTypeface;
    }

    /**
     * The site's downloaded regular typeface, or null when it has none.
     */
    public Typeface getRegularTypeface() {
        return regularTypeface;
    }

    public void setRegularTypeface(final Typeface regularTypeface) {
        this.regularTypeface = regularTypeface;
    }

    public String getCustomTypefaceFamily() {
        final Object value = siteFeed == null ? null : siteFeed.getProperty("customTypefaceFamily");
        return value == null ? null : value.toString();
    }

    /**
     * Registers the templates of a link-style list ({@code <t>; rel="x"; dt="Name", ...}).
     */
    public void addUriTemplatesFromResponse(final HttpHeaders headers, final String uriTemplates) {
        if (uriTemplates == null || uriTemplateProvider == null) {
            return;
        }
        final Matcher link = URI_TEMPLATE_LINK.matcher(uriTemplates);
        while (link.find()) {
            String rel = null;
            String type = null;
            String datatype = null;
            final Matcher attribute = LINK_ATTRIBUTE.matcher(link.group(2));
            while (attribute.find()) {
                if ("rel".equals(attribute.group(1))) {
                    rel = attribute.group(2);
                } else if ("type".equals(attribute.group(1))) {
                    type = attribute.group(2);
                } else if ("dt".equals(attribute.group(1))) {
                    datatype = attribute.group(2);
                }
            }
            if (datatype == null) {
                continue;
            }
            final QName datatypeQName = datatype.startsWith("{") ? QName.valueOf(datatype)
                    : new QName(TYPES_NAMESPACE, datatype);
            final UriTemplateKey key = UriTemplateKey.builder(datatypeQName).build(rel, type, datatypeQName, null);
            final UriTemplate template = new UriTemplateFactoryImpl().build(link.group(1));
            uriTemplateProvider.register(key, template);
        }
    }

    /**
     * Registers the templates that a form's JSON carries under its URI templates key.
     */
    public void addUriTemplatesFromSailResponse(final HttpHeaders headers, final String uiConfigJson) {
        if (uiConfigJson == null) {
            return;
        }
        try {
            final JSONObject json = new JSONObject(uiConfigJson);
            addUriTemplatesFromResponse(headers, json.optString(UriTemplateUtils.URI_TEMPLATES_PARAM, null));
        } catch (JSONException e) {
            Timber.w(e, "The form's JSON could not be read for its URI templates.");
        }
    }

    private Uri uriOf(final String name) {
        final Object value = property(name);
        return value == null ? null : Uri.parse(value.toString());
    }

    private boolean flag(final String name) {
        return Boolean.TRUE.equals(property(name));
    }

    private Object property(final String name) {
        final Feed feed = sessionFeed;
        return feed == null ? null : feed.getProperty(name);
    }

    /**
     * A server version, "major.minor".
     */
    public static final class ServerVersion {
        private final String major;
        private final String minor;

        ServerVersion(final String major, final String minor) {
            this.major = major;
            this.minor = minor;
        }

        static ServerVersion parse(final String version) {
            final String[] parts = version.split("\\.");
            return new ServerVersion(parts[0], parts.length > 1 ? parts[1] : "0");
        }

        public String getMajor() {
            return major;
        }

        public String getMinor() {
            return minor;
        }

        @Override
        public String toString() {
            return major + "." + minor;
        }
    }
}
