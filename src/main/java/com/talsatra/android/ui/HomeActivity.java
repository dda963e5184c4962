package com.talsatra.android.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's home screen, whose tabs (extra "tab_to_select": tasks, records, actions, reports, news) the links open.
 */
public class HomeActivity extends AppCompatActivity {
}
