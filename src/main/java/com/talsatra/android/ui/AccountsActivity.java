package com.talsatra.android.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lists the accounts on the device, to pick, add or edit one.
 */
public class AccountsActivity extends AppCompatActivity {
}
