/*
 * Asks for the passcode and, depending on the mode passed in the intent, unlocks the app, changes
 * the passcode, clears it, or stores a new one. onCreate reads the mode once and builds the screen
 * in code; the OK button hands the typed text to onPasscodeEntered, which hashes it and compares
 * it with the stored hash. Every successful path ends in done, which unlocks the injected
 * PasscodeLock, reports RESULT_OK and closes the screen. In change mode two entries are needed:
 * the current passcode first, then the new one, with the verified flag carrying the state between
 * them.
 */
package com.talsatra.android.ui;

import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talsatra.android.Cryptography;
import com.talsatra.android.R;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.DataSyncStateRepository;
import com.talsatra.android.service.FeedService;
import com.talsatra.android.service.FileManager;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.ui.authdata.AuthDataManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.inject.Inject;

/**
 * Asks for the app's passcode. Depending on the lock mode passed in {@link #EXTRA_LOCK_MODE} it
 * unlocks the app, changes the passcode, turns it off, or sets a new one. Only a SHA-256 hash of
 * the passcode is stored.
 */
public class PasscodeActivity extends AppCompatActivity {
  public static final String EXTRA_LOCK_MODE = "passcodeLockMode";
  public static final int MODE_UNLOCK = 0;
  public static final int MODE_CHANGE = 1;
  public static final int MODE_TURN_OFF = 2;
  public static final int MODE_SET = 3;

  @Inject TalsatraPreferences preferences;
  @Inject ActivityLock lock;
  @Inject Cryptography crypto;
  @Inject FeedService service;
  @Inject AccountsProvider accounts;
  @Inject FileManager fileManager;
  @Inject SessionManager session;
  @Inject InputMethodManager inputManager;
  @Inject AuthDataManager authDataManager;
  @Inject DataSyncStateRepository dataSyncStateRepository;
  @Inject AnalyticsService analyticsService;

  /**
   * One of the MODE_ constants, fixed in onCreate; it decides the prompt, the checks in
   * onPasscodeEntered and what back does.
   */
  private int mode;
  /**
   * While changing the passcode, whether the current one was entered right already.
   */
  private boolean verified;
  private TextView prompt;
  private EditText input;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A missing extra falls back to unlock mode.
    mode = getIntent().getIntExtra(EXTRA_LOCK_MODE, MODE_UNLOCK);

    final LinearLayout layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.setGravity(Gravity.CENTER);
    prompt = new TextView(this);
    input = new EditText(this);
    // Number keyboard with the typed digits masked.
    input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    final Button ok = new Button(this);
    ok.setText(R.string.ok);
    ok.setOnClickListener(view -> onPasscodeEntered(input.getText().toString()));
    layout.addView(prompt);
    layout.addView(input);
    layout.addView(ok);
    setContentView(layout);
    // Only set mode asks for a new passcode straight away; change mode first asks for the current
    // one.
    prompt.setText(mode == MODE_SET ? R.string.passcode_enter_new : R.string.passcode_enter);
  }

  void onPasscodeEntered(String passcode) {
    // The field is cleared before any check, so a rejected entry does not stay on screen; empty
    // input is ignored and leaves the prompt as it was.
    input.setText("");
    if (passcode.isEmpty()) {
      return;
    }
    // No comparison here: the entry simply becomes the passcode. In change mode, the first entry
    // "1234" must match the stored hash and sets verified; a second entry "5678" then reaches this
    // branch and is stored.
    if (mode == MODE_SET || (mode == MODE_CHANGE && verified)) {
      preferences.setPasscodeHash(hash(passcode));
      done();
      return;
    }
    if (!hash(passcode).equals(preferences.getPasscodeHash())) {
      prompt.setText(R.string.passcode_wrong);
      return;
    }
    switch (mode) {
      case MODE_CHANGE:
        verified = true;
        prompt.setText(R.string.passcode_enter_new);
        break;
      case MODE_TURN_OFF:
        preferences.setPasscodeHash(null);
        done();
        break;
      // Covers unlock mode and any mode value that none of the constants match.
      default:
        done();
        break;
    }
  }

  /**
   * Only a PasscodeLock lock is unlocked here; any other ActivityLock implementation is left
   * unchanged.
   */
  private void done() {
    if (lock instanceof PasscodeLock) {
      ((PasscodeLock) lock).unlock();
    }
    setResult(RESULT_OK);
    finish();
  }

  @Override
  public void onBackPressed() {
    // In the other modes back closes the screen without calling setResult, so the caller does not
    // get RESULT_OK.
    if (mode == MODE_UNLOCK) {
      // The app stays locked: leave it instead of showing the screen behind
      moveTaskToBack(true);
      return;
    }
    super.onBackPressed();
  }

  /**
   * SHA-256 of the UTF-8 bytes, written as lowercase hex with two digits per byte, so the result
   * is always 64 characters; a byte 0x0a becomes "0a" and a byte of -1 becomes "ff".
   */
  static String hash(String passcode) {
    try {
      final byte[] digest = MessageDigest.getInstance("SHA-256")
          .digest(passcode.getBytes(StandardCharsets.UTF_8));
      final StringBuilder hex = new StringBuilder();
      for (byte b : digest) {
        hex.append(String.format("%02x", b));
      }
      return hex.toString();
    } catch (NoSuchAlgorithmException e) {
      // SHA-256 is an algorithm every Java platform must provide, so this is treated as an
      // unrecoverable state rather than a checked error.
      throw new IllegalStateException(e);
    }
  }
}
