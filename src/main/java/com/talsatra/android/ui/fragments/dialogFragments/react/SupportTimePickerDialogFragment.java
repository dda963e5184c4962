/*
 * Shows a native time picker dialog built from the fragment's argument bundle and passes time
 * picks, clears and dismissals to listeners set from outside. createDialog chooses a style from
 * the "mode" argument and seeds the hour, minute and 24-hour flag, falling back to the current
 * time and the system format. onCreateDialog hands it the listeners held when the dialog is
 * created. On a configuration change with a listener set, the hour and minute on screen are copied
 * into a clone of the arguments, handed to that listener, and the dialog is cancelled.
 */
package com.talsatra.android.ui.fragments.dialogFragments.react;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import com.talsatra.android.R;
import com.talsatra.android.utils.TimeZoneProvider;
import com.reactcommunity.rndatetimepicker.RNDismissableTimePickerDialog;
import com.reactcommunity.rndatetimepicker.RNTimePickerDisplay;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Locale;

public class SupportTimePickerDialogFragment extends DialogFragment {
  private TimePickerDialog.OnTimeSetListener mOnTimeSetListener;
  private DialogInterface.OnDismissListener mOnDismissListener;
  private OnClearListener mOnClearListener;
  private OnConfigurationChangeListener mOnConfigurationChangeListener;

  /**
   * Argument keys read by createDialog; onConfigurationChanged writes the same "hour" and "minute"
   * keys as literal strings.
   */
  public static final String ARG_HOUR = "hour";
  public static final String ARG_MINUTE = "minute";
  public static final String ARG_IS24HOUR = "is24Hour";
  public static final String ARG_MODE = "mode";

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return createDialog(getArguments(), getActivity(), mOnTimeSetListener, mOnClearListener);
  }

  @Override
  public void onConfigurationChanged(Configuration config) {
    super.onConfigurationChanged(config);

    if (mOnConfigurationChangeListener != null) {
      TimePickerDialog dialog = (TimePickerDialog)getDialog();
      Bundle args = (Bundle)getArguments().clone();
      try {
        // TimePickerDialog keeps its picker in a private field, so reflection is used to reach it
        // and read the hour and minute on screen.
        Field mTimePickerField = TimePickerDialog.class.getDeclaredField("mTimePicker");
        mTimePickerField.setAccessible(true);
        TimePicker timePicker = (TimePicker)mTimePickerField.get(dialog);
        args.putInt("hour", timePicker.getCurrentHour());
        args.putInt("minute", timePicker.getCurrentMinute());
      } catch (NoSuchFieldException | IllegalAccessException ignored) {
      }

      // If the field cannot be found or read, the exception is swallowed and the clone keeps the
      // original hour and minute, so the listener still receives a bundle.
      mOnConfigurationChangeListener.onConfigurationChanged(args);
      // Cancelling after the listener has the bundle closes this dialog and, through onDismiss,
      // notifies the dismiss listener.
      getDialog().cancel();
    }
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    if (mOnDismissListener != null) {
      mOnDismissListener.onDismiss(dialog);
    }
  }

  public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
    mOnDismissListener = listener;
  }

  public void setOnTimeSetListener(TimePickerDialog.OnTimeSetListener listener) {
    mOnTimeSetListener = listener;
  }

  public void setOnClearListener(OnClearListener listener) {
    mOnClearListener = listener;
  }

  public void setOnConfigurationChangeListener(OnConfigurationChangeListener listener) {
    mOnConfigurationChangeListener = listener;
  }

  private static Dialog createDialog(
          Bundle args,
          Context context,
          TimePickerDialog.OnTimeSetListener onTimeSetListener,
          final OnClearListener onClearListener) {
    // The current time in the device time zone supplies the hour and minute when there are no
    // arguments or when a key is missing.
    Calendar now = Calendar.getInstance(TimeZoneProvider.getDeviceTimeZone());

    int hour = now.get(Calendar.HOUR_OF_DAY);
    int minute = now.get(Calendar.MINUTE);
    boolean is24Hour = DateFormat.is24HourFormat(context);
    RNTimePickerDisplay display = RNTimePickerDisplay.DEFAULT;
    if (args != null && args.getString("mode", null) != null) {
      // Upper-casing lets "spinner" match SPINNER; an unknown name makes valueOf throw
      // IllegalArgumentException.
      display = RNTimePickerDisplay.valueOf(args.getString("mode").toUpperCase(Locale.US));
    }

    if (args != null) {
      // With a bundle present, each missing key falls back on its own; for example, only "hour" =
      // 9 gives 9 with the current minute.
      hour = args.getInt(ARG_HOUR, now.get(Calendar.HOUR_OF_DAY));
      minute = args.getInt(ARG_MINUTE, now.get(Calendar.MINUTE));
      is24Hour = args.getBoolean(ARG_IS24HOUR, DateFormat.is24HourFormat(context));
    }

    TimePickerDialog picker = null;
    if (display == RNTimePickerDisplay.DEFAULT) {
      // DEFAULT uses a clock-face style looked up by name; getIdentifier returns 0 if that style
      // is absent.
      int clockFaceId = context.getResources().getIdentifier("ClockTimePickerDialog", "style", context.getPackageName());
      picker = new RNDismissableTimePickerDialog(
        context,
        clockFaceId,
        onTimeSetListener,
        hour,
        minute,
        1,
        is24Hour,
        display);
    } else if (display == RNTimePickerDisplay.SPINNER) {
      int spinnerId = context.getResources().getIdentifier("SpinnerTimePickerDialog", "style", context.getPackageName());
      picker = new RNDismissableTimePickerDialog(
        context,
        spinnerId,
        onTimeSetListener,
        hour,
        minute,
        1,
        is24Hour,
        display);
    }
    // Any display other than DEFAULT or SPINNER leaves picker null here and gets a dialog built
    // without an explicit style.
    if (picker == null) {
      picker = new RNDismissableTimePickerDialog(
        context,
        onTimeSetListener,
        hour,
        minute,
        1,
        is24Hour,
        display);
    }

    // Unlike the date picker, the clear button is always added here; tapping it does nothing when
    // no clear listener was given.
    picker.setButton(DialogInterface.BUTTON_NEUTRAL,
            context.getText(R.string.picker_clear_button),
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                if (onClearListener != null) {
                  onClearListener.onClear();
                }
              }
            });
    return picker;
  }

  public interface OnClearListener {
    void onClear();
  }

  /**
   * Receives a clone of the arguments whose "hour" and "minute" are updated when the reflection
   * read succeeds.
   */
  public interface OnConfigurationChangeListener {
    void onConfigurationChanged(Bundle args);
  }
}
