package com.talsatra.android.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the records that match a search (extras "RECORD_SEARCH", "searchQuery").
 */
public class RecordSearchResultsActivity extends AppCompatActivity {
}
