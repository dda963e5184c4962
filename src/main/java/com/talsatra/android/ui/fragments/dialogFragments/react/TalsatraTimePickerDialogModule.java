/*
 * Opens the time picker dialog for React and settles the promise that open returns. open turns the
 * options map into fragment arguments. It then uses the date picker module's showOnUiThread to
 * reach the activity's fragment manager on the UI thread. show replaces any picker already under
 * the tag and attaches listeners that all share one AtomicBoolean. Whichever answer arrives first
 * resolves the promise; later ones are dropped. The action names and resolveWithAction are shared
 * with the date module.
 */
package com.talsatra.android.ui.fragments.dialogFragments.react;

import static com.talsatra.android.ui.fragments.dialogFragments.react.TalsatraDatePickerDialogModule.ACTION_DISMISSED;
import static com.talsatra.android.ui.fragments.dialogFragments.react.TalsatraDatePickerDialogModule.ACTION_NEUTRAL;
import static com.talsatra.android.ui.fragments.dialogFragments.react.TalsatraDatePickerDialogModule.resolveWithAction;
import static com.talsatra.android.ui.fragments.dialogFragments.react.TalsatraDatePickerDialogModule.showOnUiThread;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Lets React open the app's time picker dialog. The promise of open resolves once, with what the
 * user did: picked a time ("timeSetAction", with hour and minute), cleared the field
 * ("neutralButtonAction") or dismissed the dialog ("dismissedAction").
 */
@ReactModule(name = TalsatraTimePickerDialogModule.NAME)
public class TalsatraTimePickerDialogModule extends ReactContextBaseJavaModule {

  public static final String NAME = "TalsatraTimePickerDialogModule";
  static final String FRAGMENT_TAG = "TalsatraTimePickerDialog";
  static final String ACTION_TIME_SET = "timeSetAction";

  public TalsatraTimePickerDialogModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @NonNull
  @Override
  public String getName() {
    return NAME;
  }

  /**
   * @param options "hour", "minute", "is24Hour" and "mode" ("default" or "spinner"); each may be
   * left out
   */
  @ReactMethod
  public void open(@Nullable final ReadableMap options, final Promise promise) {
    // The arguments are built on the calling thread, before the hop to the UI thread. Each open
    // gets a new AtomicBoolean, so each call has its own one-time answer.
    final Bundle args = createArguments(options);
    showOnUiThread(getCurrentActivity(), "time", promise,
        fragmentManager -> show(fragmentManager, args, new AtomicBoolean(), promise));
  }

  private static void show(final FragmentManager fragmentManager, Bundle args,
                           final AtomicBoolean answered, final Promise promise) {
    // An older picker under the same tag is dismissed before the new one is shown.
    SupportTimePickerDialogFragment oldFragment =
        (SupportTimePickerDialogFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
    if (oldFragment != null) {
      oldFragment.dismiss();
    }
    final SupportTimePickerDialogFragment fragment = new SupportTimePickerDialogFragment();
    fragment.setArguments(args);
    // compareAndSet flips the flag from false to true only once. For example, picking 9:30
    // resolves with action timeSetAction, hour 9 and minute 30; any clear or dismissal that
    // follows finds the flag already true and does nothing.
    fragment.setOnTimeSetListener((view, hour, minute) -> {
      if (answered.compareAndSet(false, true)) {
        WritableMap result = Arguments.createMap();
        result.putString("action", ACTION_TIME_SET);
        result.putInt("hour", hour);
        result.putInt("minute", minute);
        promise.resolve(result);
      }
    });
    // Clearing resolves with neutralButtonAction and no hour or minute.
    fragment.setOnClearListener(() -> resolveWithAction(answered, promise, ACTION_NEUTRAL));
    fragment.setOnDismissListener(dialog -> resolveWithAction(answered, promise, ACTION_DISMISSED));
    // After a configuration change the fragment hands over the shown time, and a new dialog
    // answers the same promise.
    fragment.setOnConfigurationChangeListener(newArgs -> {
      // The old fragment's dismiss listener is emptied first. Otherwise its removal during the
      // configuration change would resolve the promise as dismissed before the new dialog appears.
      fragment.setOnDismissListener(dialog -> { });
      // The same flag and promise are passed on, so the whole chain of dialogs still resolves only
      // once.
      show(fragmentManager, newArgs, answered, promise);
    });
    fragment.show(fragmentManager, FRAGMENT_TAG);
  }

  private static Bundle createArguments(@Nullable ReadableMap options) {
    Bundle args = new Bundle();
    if (options == null) {
      return args;
    }
    // Hour and minute are copied only when present and not null; otherwise the key is left out of
    // the bundle.
    for (String key : new String[] {SupportTimePickerDialogFragment.ARG_HOUR,
        SupportTimePickerDialogFragment.ARG_MINUTE}) {
      if (options.hasKey(key) && !options.isNull(key)) {
        args.putInt(key, options.getInt(key));
      }
    }
    // is24Hour and mode follow the same rule. When options is null, the bundle stays empty.
    if (options.hasKey(SupportTimePickerDialogFragment.ARG_IS24HOUR)
        && !options.isNull(SupportTimePickerDialogFragment.ARG_IS24HOUR)) {
      args.putBoolean(SupportTimePickerDialogFragment.ARG_IS24HOUR,
          options.getBoolean(SupportTimePickerDialogFragment.ARG_IS24HOUR));
    }
    if (options.hasKey(SupportTimePickerDialogFragment.ARG_MODE)
        && !options.isNull(SupportTimePickerDialogFragment.ARG_MODE)) {
      args.putString(SupportTimePickerDialogFragment.ARG_MODE,
          options.getString(SupportTimePickerDialogFragment.ARG_MODE));
    }
    return args;
  }
}
