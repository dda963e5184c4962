package com.talsatra.android.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the reports that match a search (extras "REPORT_SEARCH_URL", "searchQuery").
 */
public class ReportSearchResultsActivity extends AppCompatActivity {
}
