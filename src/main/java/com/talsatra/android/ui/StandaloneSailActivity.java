package com.talsatra.android.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a read-only SAIL page (extras "READONLY_DETAIL_URL", "READONLY_NAME", "ERROR_DIALOG_TITLE").
 */
public class StandaloneSailActivity extends AppCompatActivity {
}
