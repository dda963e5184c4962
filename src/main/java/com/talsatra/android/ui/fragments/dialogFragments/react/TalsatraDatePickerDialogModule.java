package com.talsatra.android.ui.fragments.dialogFragments.react;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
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
import java.util.function.Consumer;

/**
 * Lets React open the app's date picker dialog. The promise of open resolves once, with what the
 * user did: picked a date ("dateSetAction", with year, month and day), cleared the field
 * ("neutralButtonAction") or dismissed the dialog ("dismissedAction").
 */
@ReactModule(name = TalsatraDatePickerDialogModule.NAME)
public class TalsatraDatePickerDialogModule extends ReactContextBaseJavaModule {

  public static final String NAME = "TalsatraDatePickerDialogModule";
  static final String FRAGMENT_TAG = "TalsatraDatePickerDialog";
  static final String ACTION_DATE_SET = "dateSetAction";
  static final String ACTION_DISMISSED = "dismissedAction";
  static final String ACTION_NEUTRAL = "neutralButtonAction";

  public TalsatraDatePickerDialogModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @NonNull
  @Override
  public String getName() {
    return NAME;
  }

  /**
   * @param options "date", "minDate" and "maxDate" in milliseconds, "mode" ("default" or
   * "spinner"); each may be left out
   */
  @ReactMethod
  public void open(@Nullable final ReadableMap options, final Promise promise) {
    final Bundle args = createArguments(options);
    showOnUiThread(getCurrentActivity(), "date", promise,
        fragmentManager -> show(fragmentManager, args, new AtomicBoolean(), promise));
  }

  /**
   * Hands the activity's fragment manager to show on the UI thread; without a fragment activity the
   * promise is rejected. The time picker module opens its dialog this way too.
   */
  static void showOnUiThread(Activity activity, String picker, Promise promise, Consumer<FragmentManager> show) {
    if (!(activity instanceof FragmentActivity)) {
      promise.reject("E_NO_ACTIVITY", "Tried to open a " + picker + " picker dialog without an activity");
      return;
    }
    final FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    activity.runOnUiThread(() -> show.accept(fragmentManager));
  }

  private static void show(final FragmentManager fragmentManager, Bundle args,
                           final AtomicBoolean answered, final Promise promise) {
    SupportDatePickerDialogFragment oldFragment =
        (SupportDatePickerDialogFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
    if (oldFragment != null) {
      oldFragment.dismiss();
    }
    final SupportDatePickerDialogFragment fragment = new SupportDatePickerDialogFragment();
    fragment.setArguments(args);
    fragment.setOnDateSetListener((view, year, month, day) -> {
      if (answered.compareAndSet(false, true)) {
        WritableMap result = Arguments.createMap();
        result.putString("action", ACTION_DATE_SET);
        result.putInt("year", year);
        result.putInt("month", month);
        result.putInt("day", day);
        promise.resolve(result);
      }
    });
    fragment.setOnClearListener(() -> resolveWithAction(answered, promise, ACTION_NEUTRAL));
    fragment.setOnDismissListener(dialog -> resolveWithAction(answered, promise, ACTION_DISMISSED));
    // After a configuration change the fragment hands over its current selection, and a new
    // dialog answers the same promise.
    fragment.setOnConfigurationChangeListener(newArgs -> {
      fragment.setOnDismissListener(dialog -> { });
      show(fragmentManager, newArgs, answered, promise);
    });
    fragment.show(fragmentManager, FRAGMENT_TAG);
  }

  static void resolveWithAction(AtomicBoolean answered, Promise promise, String action) {
    if (answered.compareAndSet(false, true)) {
      WritableMap result = Arguments.createMap();
      result.putString("action", action);
      promise.resolve(result);
    }
  }

  private static Bundle createArguments(@Nullable ReadableMap options) {
    Bundle args = new Bundle();
    if (options == null) {
      return args;
    }
    for (String key : new String[] {"date", "minDate", "maxDate"}) {
      if (options.hasKey(key) && !options.isNull(key)) {
        args.putLong(key, (long) options.getDouble(key));
      }
    }
    if (options.hasKey("mode") && !options.isNull("mode")) {
      args.putString("mode", options.getString("mode"));
    }
    return args;
  }
}
