package com.talsatra.android.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a news or social task entry (extras "ENTRY_ID", "ENTRY_DETAILS_URL", "NEEDS_REFRESH").
 */
public class EntryDetailsActivity extends AppCompatActivity {
}
