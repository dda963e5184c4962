package com.talsatra.android.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the news entries that match a search (extra "searchQuery").
 */
public class FeedSearchResultsActivity extends AppCompatActivity {
}
