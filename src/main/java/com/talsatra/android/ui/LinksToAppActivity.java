package com.talsatra.android.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opens a link to app content that reached the app from outside, such as a push notification's
 * (its data, with extras "EXTRA_USER" and "LINK_PROCESSED").
 */
public class LinksToAppActivity extends AppCompatActivity {
}
