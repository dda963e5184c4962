/*
 * Takes a list of typeface configs and, on a private single-thread executor, maps each config's
 * URL to a file in the current account's data. It downloads that file only if it is missing, turns
 * it into a Typeface and registers it with React Native's font manager; bold and normal faces also
 * go to the session. The method returns before any work is done, so the caller waits on the latch
 * it passed in. download() writes to a side file and renames it into place, so the existence check
 * never picks up a half-written download.
 */
package com.talsatra.android.service;

import android.graphics.Typeface;

import com.facebook.react.common.assets.ReactFontManager;
import com.google.common.io.ByteStreams;
import com.talsatra.android.database.AccountDataDb;
import com.talsatra.android.database.AccountDataDbProvider;
import com.talsatra.android.model.CustomTypefaceConfig;

import org.springframework.http.HttpMethod;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.ClientHttpResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Downloads a site's custom typefaces into the current account's font folder (once per font URL)
 * and hands each to React Native under its family and style, and the bold and regular ones to the
 * session, off the calling thread.
 */
@Singleton
public class CustomFontDownloadManager {

    private final AccountDataDbProvider accountDataDbProvider;
    private final AccountsProvider accountsProvider;
    private final ReactFontManager reactFontManager;
    private final SessionManager session;
    private final ClientHttpRequestFactory requestFactory;
    private final FontDataExtractorProvider fontDataExtractorProvider;
    private final AnalyticsService analyticsService;
    /**
     * One worker thread runs the submitted batches in the order they arrive, so two calls that
     * share a URL never download it at once: the later one finds the file the earlier one stored.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Inject
    public CustomFontDownloadManager(final AccountDataDbProvider accountDataDbProvider,
                                     final AccountsProvider accountsProvider,
                                     final ReactFontManager reactFontManager,
                                     final ClientHttpRequestFactory requestFactory,
                                     final SessionManager session,
                                     final FontDataExtractorProvider fontDataExtractorProvider,
                                     final AnalyticsService analyticsService) {
        this.accountDataDbProvider = accountDataDbProvider;
        this.accountsProvider = accountsProvider;
        this.reactFontManager = reactFontManager;
        this.session = session;
        this.requestFactory = requestFactory;
        this.fontDataExtractorProvider = fontDataExtractorProvider;
        this.analyticsService = analyticsService;
    }

    /**
     * Counts the latch down once all the typefaces are handled; a font that fails is logged and
     * skipped.
     */
    public void downloadCustomTypefaces(final CountDownLatch countDownLatch, final List<CustomTypefaceConfig> configs) {
        executor.execute(() -> {
            try {
                // The account is read when the task runs, not when it is submitted; if this lookup
                // throws, no font is handled, but the finally block still releases the caller.
                final AccountDataDb accountData = accountDataDbProvider.get(accountsProvider.getCurrentAccount());
                for (final CustomTypefaceConfig config : configs) {
                    try {
                        final File fontFile = accountData.getFontPath(config.getUrl());
                        // A file left from an earlier run is reused without asking the server
                        // again.
                        if (!fontFile.exists()) {
                            download(config.getUrl(), fontFile);
                        }
                        final Typeface typeface = fontDataExtractorProvider.getTypeface(fontFile);
                        reactFontManager.setTypeface(config.getFamily(), config.getStyle(), typeface);
                        // The native screens use the site's bold and regular faces
                        if (config.getStyle() == Typeface.BOLD) {
                            session.setBoldTypeface(typeface);
                        } else if (config.getStyle() == Typeface.NORMAL) {
                            session.setRegularTypeface(typeface);
                        }
                    } catch (Exception e) {
                        Timber.e(e, "Failed to load the custom typeface %s", config.getUrl());
                        analyticsService.logErrorToFirebase(e);
                    }
                }
            } finally {
                // Counted down once per call, so a caller waiting on a latch of count 1 wakes
                // after the whole list has been handled, even when the list is empty.
                countDownLatch.countDown();
            }
        });
    }

    private void download(final String url, final File fontFile) throws Exception {
        try (ClientHttpResponse response = requestFactory.createRequest(URI.create(url), HttpMethod.GET).execute()) {
            // An error status throws before anything is written, so no file appears at the font
            // path.
            if (!response.getStatusCode().is2xxSuccessful()) {
                throw new IllegalStateException("The font " + url + " could not be downloaded: " + response.getStatusCode());
            }
            final File partial = new File(fontFile.getPath() + ".part");
            try (OutputStream out = new FileOutputStream(partial)) {
                ByteStreams.copy(response.getBody(), out);
            }
            // On a failed rename the font is logged as failed, and because the font path still
            // does not exist, the next call tries the download again.
            if (!partial.renameTo(fontFile)) {
                throw new IllegalStateException("The font " + url + " could not be stored");
            }
        }
    }
}
