package com.talsatra.android.ui;

import android.content.Intent;
import android.os.Bundle;

import com.talsatra.android.ui.tasks.TaskHolder;

/**
 * Opens a link to app content that reached the app from outside, such as a push notification's
 * (its data, with extras "EXTRA_USER" and "LINK_PROCESSED"), as the link handling screens open
 * links: the server resolves it to its screen, and a link it does not resolve opens in the browser.
 */
public class LinksToAppActivity extends AbstractLinkHandlingActivity {
    private final TaskHolder<LinksToAppActivity> taskHolder = new TaskHolder<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen re-created from its saved state has opened its link already.
        if (savedInstanceState == null && getIntent().getData() != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, getIntent().getData()));
        }
    }

    @Override
    public TaskHolder<?> getTaskHolder() {
        return taskHolder;
    }
}
