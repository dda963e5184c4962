/*
 * Stores recent search queries for search suggestions under a fixed authority, configured on
 * creation in query-only mode.
 */
package com.talsatra.android.service;

import android.content.Context;
import android.content.SearchRecentSuggestionsProvider;

public class TempoSearchSuggestionProvider extends SearchRecentSuggestionsProvider {

    private static final String AUTHORITY_SUFFIX = ".service.TempoSearchSuggestionProvider";

    public static final int MODE = DATABASE_MODE_QUERIES;

    @Override
    public boolean onCreate() {
        // setupSuggestions must run before the base onCreate, which needs the authority and mode
        // already set.
        setupSuggestions(getAuthority(getContext()), MODE);
        return super.onCreate();
    }

    public static String getAuthority(final Context context) {
        return "com.talsatra.usf" + AUTHORITY_SUFFIX;
    }
}
