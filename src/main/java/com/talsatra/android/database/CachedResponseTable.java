/*
 * Keeps one account's cached server responses. Each request url has one SQLite row holding the
 * region, the headers as JSON, the times and the offline-form state, while the body sits in a file
 * from the account's data store. addResponseToCache writes the file first, then clears the old row
 * and file for that url, then inserts the new row. Reads go through query and fromCursor, which
 * drop rows whose file is gone, and a lookup hit stamps the access time. Expiry, purge and the
 * attachment checks work over the same rows, with the attachment lists kept in the account's
 * separate attachments table.
 */
package com.talsatra.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.talsatra.android.Json;
import com.talsatra.android.database.AccountDataDb.CachedResponseEntity;
import com.talsatra.android.model.CachedResponse;
import com.talsatra.android.model.SimpleCachedResponse;
import com.talsatra.android.service.MediaTypes;
import com.talsatra.android.service.http.CustomClientHttpResponse;
import com.talsatra.android.service.http.TalsatraRequest;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

import timber.log.Timber;

/**
 * The cache of server responses of one account ("cached_responses"): one row per request url,
 * with the body gzip-compressed in a file of the account's offline_data folder.
 */
public class CachedResponseTable extends SQLiteTable implements CacheController {

    /**
     * Where a response belongs; stored by its key.
     */
    public enum CacheRegion {
        /**
         * The keys are written to the region column, so renumbering them would move rows stored
         * earlier into another region.
         */
        OTHER(0),
        FEED(1),
        JSON(2),
        IMAGE(3),
        OFFLINE_ACTION(4),
        OFFLINE_TASK(5),
        OFFLINE_FORM_ATTACHMENT(6),
        SITES_DATA(7),
        OFFLINE_INTERFACE(8);

        private final int key;

        CacheRegion(int key) {
            this.key = key;
        }

        public int getKey() {
            return key;
        }

        /**
         * Linear search over the values; an unknown key, for example 9, reads back as OTHER
         * instead of throwing.
         */
        public static CacheRegion fromKey(int key) {
            for (CacheRegion region : values()) {
                if (region.key == key) {
                    return region;
                }
            }
            return OTHER;
        }

        /**
         * The request's markers come first (attachment, site data), then the response's type. An
         * offline form is a task, an interface or else an action.
         */
        public static CacheRegion forContentType(MediaType contentType, boolean isOfflineTaskForm,
                boolean isOfflineFormAttachment, boolean isSitesData, boolean isOfflineInterface,
                HttpHeaders responseHeaders) {
            if (isOfflineFormAttachment) {
                return OFFLINE_FORM_ATTACHMENT;
            }
            if (isSitesData) {
                return SITES_DATA;
            }
            // Images are checked before the form tests, so an image that carries the form hash
            // header is still IMAGE.
            if (MediaTypes.isImage(contentType)) {
                return IMAGE;
            }
            // A form is recognised by its media type or else by the form hash header. For example,
            // a JSON body that has that header, with isOfflineTaskForm false and
            // isOfflineInterface true, becomes OFFLINE_INTERFACE, not JSON. responseHeaders must
            // be non-null once this check is reached.
            if (MediaTypes.isOfflineForm(contentType)
                    || responseHeaders.getFirst(TalsatraRequest.HEADER_FORM_HASH) != null) {
                if (isOfflineTaskForm) {
                    return OFFLINE_TASK;
                }
                return isOfflineInterface ? OFFLINE_INTERFACE : OFFLINE_ACTION;
            }
            if (MediaTypes.isFeed(contentType)) {
                return FEED;
            }
            if (MediaTypes.isJson(contentType)) {
                return JSON;
            }
            return OTHER;
        }
    }

    /**
     * How far the download of an offline form got; stored by its key.
     */
    public enum OfflineFormState {
        /**
         * The keys are written to the offline-state column; fromKey maps any unknown key to
         * NOT_OFFLINE_FORM.
         */
        NOT_OFFLINE_FORM(0),
        DOWNLOADING(1),
        ALL_CACHED(2),
        FORM_DOWNLOAD_FAILED(3),
        ATTACHMENT_DOWNLOAD_FAILED(4);

        private final int key;

        OfflineFormState(int key) {
            this.key = key;
        }

        public int getKey() {
            return key;
        }

        /**
         * A download that failed, or never finished, is tried again on the next sync.
         */
        public boolean shouldRetry() {
            return this == DOWNLOADING || this == FORM_DOWNLOAD_FAILED || this == ATTACHMENT_DOWNLOAD_FAILED;
        }

        /**
         * The form itself is stored, whether or not all its attachments are.
         */
        public boolean isFormDownloaded() {
            // ATTACHMENT_DOWNLOAD_FAILED counts both as retried and as downloaded, so the form
            // stays usable while its attachments are fetched again.
            return this == ALL_CACHED || this == ATTACHMENT_DOWNLOAD_FAILED;
        }

        public static OfflineFormState fromKey(int key) {
            for (OfflineFormState state : values()) {
                if (state.key == key) {
                    return state;
                }
            }
            return NOT_OFFLINE_FORM;
        }
    }

    /**
     * Type token that lets Jackson read the stored header JSON back as a map from header name to a
     * list of values; the anonymous subclass keeps the generic type at run time.
     */
    private static final TypeReference<Map<String, List<String>>> HEADERS_TYPE =
            new TypeReference<Map<String, List<String>>>() {
            };

    /**
     * Source of the database, the offline file folder and the attachments table; all state lives
     * there, so tables built over the same AccountDataDb see the same data.
     */
    private final AccountDataDb accountData;

    public CachedResponseTable(AccountDataDb accountData) {
        this.accountData = accountData;
    }

    @Override
    SQLiteDatabase getDatabase() {
        return accountData.database();
    }

    @Override
    String getTableName() {
        return CachedResponseEntity.TABLE;
    }

    @Override
    public void configureCachingController(boolean enabled) {
        // The flag lives on the AccountDataDb, so every controller built over the same data shares
        // it.
        accountData.setServerSupportsOffline(enabled);
    }

    @Override
    public boolean isCachingEnabled() {
        return accountData.isServerSupportsOffline();
    }

    @Override
    public boolean hasCachedResponse(String requestUrl) {
        // Goes through getCachedResponse, so even this check updates the access time and needs the
        // body file to exist.
        return getCachedResponse(requestUrl) != null;
    }

    @Override
    public Long getLastUpdatedTime(String requestUrl) {
        CachedResponse response = getCachedResponse(requestUrl);
        return response == null ? null : response.getTimeReceived();
    }

    /**
     * A row whose body file is gone counts as missing. A hit records the access time.
     */
    @Override
    public CachedResponse getCachedResponse(String requestUrl) {
        // Rows come ordered by receipt time and are keyed by url, so if several rows matched, the
        // newest one is the one kept.
        Map<String, CachedResponse> found = query(CachedResponseEntity.COL_REQUEST_URL + "=?", new String[] {requestUrl});
        CachedResponse response = found.get(requestUrl);
        if (response != null) {
            ContentValues values = new ContentValues();
            values.put(CachedResponseEntity.COL_TS_LAST_ACCESSED, System.currentTimeMillis());
            // The update runs only on a hit, so a row whose file is missing keeps its old access
            // time.
            getDatabase().update(CachedResponseEntity.TABLE, values, CachedResponseEntity.COL_REQUEST_URL + "=?",
                    new String[] {requestUrl});
        }
        return response;
    }

    @Override
    public String getCachedResponseJson(String requestUrl) {
        CachedResponse response = getCachedResponse(requestUrl);
        if (response == null) {
            return null;
        }
        // The whole body is read and decoded as UTF-8; a read failure gives null, the same as a
        // miss.
        try (InputStream body = response.getBody()) {
            return new String(ByteStreams.toByteArray(body), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Timber.e(e, "Could not read the cached response for %s", requestUrl);
            return null;
        }
    }

    /**
     * Writes the body to a new file and replaces any earlier row (and its file) for the url. The
     * time to live comes from the X-Talsatra-Offline-Time-To-Live header, in milliseconds; without
     * it the response does not expire.
     */
    @Override
    public CachedResponse addResponseToCache(SimpleCachedResponse request, CustomClientHttpResponse responseFromServer) {
        // The new file is written before the old entry is removed, so a failed write leaves the
        // earlier cached response in place.
        File bodyFile = accountData.createNewOfflineFile();
        try (InputStream body = responseFromServer.getBody()) {
            writeBytesToDisk(bodyFile, ByteStreams.toByteArray(body));
        } catch (IOException e) {
            Timber.e(e, "Could not store the response for %s", request.getRequestUrl());
            // Removes the partly written file so that no orphan file stays in the folder.
            bodyFile.delete();
            return null;
        }
        String ttlHeader = request.getHttpHeaders().getFirst(TalsatraRequest.HEADER_TALSATRA_OFFLINE_TIME_TO_LIVE);
        // Only a non-empty, all-digit value is used. For example, "60000" gives 60000 ms, while
        // "-1" or "1.5" give Long.MAX_VALUE, which means no expiry.
        long timeToLive = ttlHeader != null && TextUtils.isDigitsOnly(ttlHeader) && !ttlHeader.isEmpty()
                ? Long.parseLong(ttlHeader) : Long.MAX_VALUE;
        long now = System.currentTimeMillis();

        // Clears any earlier row and its file for this url, so each url has one row.
        deleteResponses(request.getRequestUrl());
        ContentValues values = new ContentValues();
        values.put(CachedResponseEntity.COL_REQUEST_URL, request.getRequestUrl());
        values.put(CachedResponseEntity.COL_CACHE_REGION, request.getCacheRegion().getKey());
        // Only the file name is stored; fromCursor resolves it through getOfflineFile when the row
        // is read.
        values.put(CachedResponseEntity.COL_BODY_PATH, bodyFile.getName());
        values.put(CachedResponseEntity.COL_RESPONSE_HEADER,
                Json.writeAsString(request.getHttpHeaders()).getBytes(StandardCharsets.UTF_8));
        values.put(CachedResponseEntity.COL_TIME_TO_EXPIRE, timeToLive);
        values.put(CachedResponseEntity.COL_TS_RECEIVED, now);
        values.put(CachedResponseEntity.COL_TS_LAST_ACCESSED, now);
        values.put(CachedResponseEntity.COL_OFFLINE_STATE, request.getOfflineFormState().getKey());
        // SQLite has no boolean type, so the flag is stored as 1 or 0 and read back with
        // getBoolean.
        values.put(CachedResponseEntity.COL_MSO_SUPPORTED, request.isMsoSupported() ? 1 : 0);
        // insertOrThrow raises SQLException when the insert fails, instead of returning -1.
        getDatabase().insertOrThrow(CachedResponseEntity.TABLE, null, values);

        return new CachedResponse(request.getRequestUrl(), request.getCacheRegion(), request.getHttpHeaders(),
                request.getOfflineFormState(), request.isMsoSupported(), bodyFile, timeToLive, now, now);
    }

    @Override
    public int deleteResponses(String... requestUrls) {
        // Counts the deleted rows across all urls; passing no urls gives 0.
        int deleted = 0;
        for (String url : requestUrls) {
            Map<String, CachedResponse> found = query(CachedResponseEntity.COL_REQUEST_URL + "=?", new String[] {url});
            for (CachedResponse response : found.values()) {
                // Files are found through query, so a row whose file is already missing is skipped
                // here, but the delete below still removes that row.
                response.getFileInDisk().delete();
            }
            deleted += getDatabase().delete(CachedResponseEntity.TABLE, CachedResponseEntity.COL_REQUEST_URL + "=?",
                    new String[] {url});
        }
        return deleted;
    }

    /**
     * Offline forms are kept past their time to live: the sync replaces them, and until then they
     * are what the user works on offline.
     */
    @Override
    public void removeExpiredEntries() {
        // query reads the whole table before any deletion, so deleting inside the loop does not
        // disturb an open cursor.
        for (CachedResponse response : query(null, null).values()) {
            CacheRegion region = response.getCacheRegion();
            boolean offlineForm = region == CacheRegion.OFFLINE_ACTION || region == CacheRegion.OFFLINE_TASK
                    || region == CacheRegion.OFFLINE_INTERFACE;
            if (!offlineForm && response.isExpired(response.getTimeToLive())) {
                deleteResponses(response.getRequestUrl());
            }
        }
    }

    @Override
    public void deleteInvalidOfflineFormAttachments() {
        accountData.getOfflineFormAttachmentsTable().deleteInvalidEntries();
    }

    /**
     * Each region getter returns entries keyed by url in receipt order, leaving out rows whose
     * file is missing.
     */
    @Override
    public Map<String, CachedResponse> getCachedOfflineTasks() {
        return getRegion(CacheRegion.OFFLINE_TASK);
    }

    @Override
    public Map<String, CachedResponse> getCachedOfflineInterfaces() {
        return getRegion(CacheRegion.OFFLINE_INTERFACE);
    }

    @Override
    public Map<String, CachedResponse> getCachedSiteBootstrap() {
        return getRegion(CacheRegion.SITES_DATA);
    }

    @Override
    public Map<String, CachedResponse> getCachedOfflineActions() {
        return getRegion(CacheRegion.OFFLINE_ACTION);
    }

    @Override
    public void storeAttachmentsForOfflineForm(String formUuid, Set<String> attachmentUrls) {
        // Records which urls belong to the form; getFailedDownloadAttachmentUrls later checks each
        // of them against this cache.
        accountData.getOfflineFormAttachmentsTable().storeAttachments(formUuid, attachmentUrls);
    }

    /**
     * The form's attachments that have no cached response.
     */
    @Override
    public Set<String> getFailedDownloadAttachmentUrls(String formUuid) {
        // Each check goes through getCachedResponse, so present attachments get their access time
        // refreshed, and an attachment whose file vanished counts as failed.
        Set<String> failed = Sets.newHashSet();
        for (String url : accountData.getOfflineFormAttachmentsTable().getAttachmentUrls(formUuid)) {
            if (!hasCachedResponse(url)) {
                failed.add(url);
            }
        }
        return failed;
    }

    @Override
    public void updateOfflineState(String formUuid, OfflineFormState offlineForm) {
        ContentValues values = new ContentValues();
        // The form is matched by its uuid in the request-url column, so only a row whose url
        // equals formUuid changes; if nothing matches, nothing is updated.
        values.put(CachedResponseEntity.COL_OFFLINE_STATE, offlineForm.getKey());
        getDatabase().update(CachedResponseEntity.TABLE, values, CachedResponseEntity.COL_REQUEST_URL + "=?",
                new String[] {formUuid});
    }

    @Override
    public void purgeCache() {
        // Files are deleted first, while their rows still name them, and then both tables are
        // emptied; rows whose file is already gone are skipped here but removed by deleteAllRows.
        for (CachedResponse response : query(null, null).values()) {
            response.getFileInDisk().delete();
        }
        deleteAllRows();
        accountData.getOfflineFormAttachmentsTable().deleteAllRows();
    }

    private Map<String, CachedResponse> getRegion(CacheRegion region) {
        // The region key goes in as a string bind argument and is compared with the stored integer
        // key.
        return query(CachedResponseEntity.COL_CACHE_REGION + "=?", new String[] {String.valueOf(region.getKey())});
    }

    /**
     * Rows whose body file is missing are left out.
     */
    private Map<String, CachedResponse> query(String selection, String[] args) {
        // The LinkedHashMap keeps the cursor's order of receipt times.
        Map<String, CachedResponse> responses = Maps.newLinkedHashMap();
        try (Cursor cursor = getDatabase().query(CachedResponseEntity.TABLE, CachedResponseEntity.COLUMNS,
                selection, args, null, null, CachedResponseEntity.COL_TS_RECEIVED + " ASC")) {
            // On an empty result, isAfterLast is already true, so the loop body never runs.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                CachedResponse response = fromCursor(cursor);
                if (response != null) {
                    responses.put(response.getRequestUrl(), response);
                }
            }
        } catch (Exception e) {
            // Any failure, including an IOException from fromCursor, ends the read and returns the
            // rows gathered so far instead of throwing to the caller.
            Timber.e(e, "Could not read the cached responses");
        }
        return responses;
    }

    private CachedResponse fromCursor(Cursor c) throws IOException {
        // Existence is checked first, so a row whose body file was deleted reads as absent rather
        // than failing later.
        File bodyFile = accountData.getOfflineFile(getString(c, CachedResponseEntity.COL_BODY_PATH));
        if (!bodyFile.exists()) {
            return null;
        }
        byte[] headerBytes = c.getBlob(c.getColumnIndexOrThrow(CachedResponseEntity.COL_RESPONSE_HEADER));
        HttpHeaders headers = new HttpHeaders();
        // A null or unreadable header blob gives empty HttpHeaders and does not drop the row.
        if (headerBytes != null) {
            try {
                Map<String, List<String>> map = Json.m().readValue(headerBytes, HEADERS_TYPE);
                headers.putAll(map);
            } catch (IOException e) {
                Timber.e(e, "Could not read the cached headers");
            }
        }
        // Null columns fall back: the time to live becomes Long.MAX_VALUE and the receipt time
        // becomes 0, while the last-access time is passed on as read.
        Long timeToLive = getLong(c, CachedResponseEntity.COL_TIME_TO_EXPIRE);
        Long received = getLong(c, CachedResponseEntity.COL_TS_RECEIVED);
        return new CachedResponse(
                getString(c, CachedResponseEntity.COL_REQUEST_URL),
                CacheRegion.fromKey(getInt(c, CachedResponseEntity.COL_CACHE_REGION)),
                headers,
                OfflineFormState.fromKey(getInt(c, CachedResponseEntity.COL_OFFLINE_STATE)),
                getBoolean(c, CachedResponseEntity.COL_MSO_SUPPORTED),
                bodyFile,
                timeToLive == null ? Long.MAX_VALUE : timeToLive,
                received == null ? 0L : received,
                getLong(c, CachedResponseEntity.COL_TS_LAST_ACCESSED));
    }
}
