package com.talsatra.android.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a record's dashboard in React Native (extras "READONLY_DETAIL_URL", "RECORD_DASHBOARD_URL_STUB", "READONLY_NAME").
 */
public class ReactRecordDetailsActivity extends AppCompatActivity {
}
