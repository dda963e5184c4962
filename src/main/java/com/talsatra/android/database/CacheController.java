package com.talsatra.android.database;

import com.talsatra.android.model.CachedResponse;
import com.talsatra.android.model.SimpleCachedResponse;
import com.talsatra.android.service.http.CustomClientHttpResponse;

import java.util.Map;
import java.util.Set;

/**
 * Used for interacting with the cache of server responses
 */
public interface CacheController {
    /**
     * Changes whether caching of responses is enabled.
     *
     * @param enabled - Whether response caching should be enabled
     */
    void configureCachingController(boolean enabled);

    /**
     * Is caching enabled
     *
     * @return if caching enabled.
     */
    boolean isCachingEnabled();

    /**
     * Checks to see if a response is present in the cache
     *
     * @param requestUrl The request url.
     * @return Whether or not the request url exists in the cache.
     */
    boolean hasCachedResponse(String requestUrl);

    /**
     * Gets the most recent time from cache that the given URL was requested.
     *
     * @param requestUrl Unique identifier to fetch update time for
     * @return The most recent time this response was requested - null if not in the cache
     */
    Long getLastUpdatedTime(String requestUrl);

    /**
     * Gets a CachedResponse from the cache
     *
     * @param requestUrl the request url to check the cache for.
     * @return The most recent response found in the cache for the URL - null if not found in the cache
     */
    CachedResponse getCachedResponse(String requestUrl);

    /**
     * Gets the JSON response from cache.
     *
     * @param requestUrl Response to fetch value from
     * @return The String JSON response from the cache - null if it isn't in the cache
     */
    String getCachedResponseJson(String requestUrl);

    /**
     * Adds the response to the given request into the cache
     * If a request already exists, the cache is updated to match the new response
     *
     * @param request            Data about request made to the server
     * @param responseFromServer The response from the server to the request
     * @return the response if cached, null if error or cache wasn't set
     */
    CachedResponse addResponseToCache(SimpleCachedResponse request, CustomClientHttpResponse responseFromServer);

    /**
     * Delete unique request responses from the cache
     *
     * @param requestUrls, the unique keys of the requests to be deleted.
     * @return int - The number of rows deleted
     */
    int deleteResponses(String... requestUrls);

    /**
     * Removes expired cached responses.
     */
    void removeExpiredEntries();

    /**
     * Clean up all invalid attachments associated with failed offline submissions.
     */
    void deleteInvalidOfflineFormAttachments();

    /**
     * Return all the tasks that have been cached for offline viewing.
     *
     * @return The cached offline tasks
     */
    Map<String, CachedResponse> getCachedOfflineTasks();

    /**
     * Return the cached offline interfaces
     *
     * @return The list of cached offline interfaces
     */
    Map<String, CachedResponse> getCachedOfflineInterfaces();

    /**
     * Return the cached site bootstrap response
     *
     * @return The cached site bootstrap response's, if it exists
     */
    Map<String, CachedResponse> getCachedSiteBootstrap();

    /**
     * Return the cached offline actions
     *
     * @return The list of cached offline actions
     */
    Map<String, CachedResponse> getCachedOfflineActions();

    /**
     * Stores the set of attachments used by a form cached for offline access.
     *
     * @param formUuid       The UUID associated with this form that attachments are tied to.
     * @param attachmentUrls The urls of the attachments used by the form.
     */
    void storeAttachmentsForOfflineForm(String formUuid, Set<String> attachmentUrls);

    /**
     * Return the urls of attachments that failed to download for an offline form.
     */
    Set<String> getFailedDownloadAttachmentUrls(String formUuid);

    /**
     * Updates the offline state of a form during add, edit, delete, or sync processes.
     *
     * @param formUuid    The UUID for the form corresponding to the current state
     * @param offlineForm The offline state.
     */
    void updateOfflineState(String formUuid, CachedResponseTable.OfflineFormState offlineForm);

    /**
     * Clears the existing cache.
     */
    void purgeCache();
}
