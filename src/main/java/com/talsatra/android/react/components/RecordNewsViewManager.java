/*
 * Creates the scrolling list React places for record news, registered under the name
 * RecordNewsView. Every view gets its own RecyclerView with a vertical linear layout manager at
 * creation; the session, feed service, adapter factory and avatar helper provider are fixed when
 * the manager is built.
 */
package com.talsatra.android.react.components;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsatra.android.service.FeedService;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.ui.adapters.FeedAdapterFactory;
import com.talsatra.android.ui.tasks.LoadListAvatarsHelper;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

import javax.inject.Provider;

/**
 * View manager for the native record news list embedded in React record views.
 */
public class RecordNewsViewManager extends SimpleViewManager<RecyclerView> {
    public static final String NAME = "RecordNewsView";

    private final SessionManager session;
    private final FeedService feedService;
    private final FeedAdapterFactory feedAdapterFactory;
    /**
     * Stored as a provider, not a single helper, so a fresh helper can be fetched each time one is
     * needed.
     */
    private final Provider<LoadListAvatarsHelper> loadEntryAvatarTaskProvider;

    public RecordNewsViewManager(SessionManager session, FeedService feedService,
            FeedAdapterFactory feedAdapterFactory, Provider<LoadListAvatarsHelper> loadEntryAvatarTaskProvider) {
        this.session = session;
        this.feedService = feedService;
        this.feedAdapterFactory = feedAdapterFactory;
        this.loadEntryAvatarTaskProvider = loadEntryAvatarTaskProvider;
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @NonNull
    @Override
    protected RecyclerView createViewInstance(@NonNull ThemedReactContext reactContext) {
        // No adapter is attached here, so the list shows no rows when it is first created.
        RecyclerView recyclerView = new RecyclerView(reactContext);
        // A RecyclerView lays out no items without a layout manager; this constructor stacks items
        // vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(reactContext));
        return recyclerView;
    }
}
