package com.talsatra.android.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a record list's filters (extra "RECORD_FACETS").
 */
public class FiltersActivity extends AppCompatActivity {
}
