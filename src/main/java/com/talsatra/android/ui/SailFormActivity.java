package com.talsatra.android.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a legacy SAIL form (the extras that SailActivityUtils gives it).
 */
public class SailFormActivity extends AppCompatActivity {
}
