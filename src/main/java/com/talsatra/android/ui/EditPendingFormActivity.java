package com.talsatra.android.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Edits a pending form in the legacy form screen (the extras that SailActivityUtils gives it).
 */
public class EditPendingFormActivity extends AppCompatActivity {
}
