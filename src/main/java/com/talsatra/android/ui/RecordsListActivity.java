package com.talsatra.android.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the records of a record type (extras "RECORD_LIST_URL", "RECORD_TYPE_NAME").
 */
public class RecordsListActivity extends AppCompatActivity {
}
