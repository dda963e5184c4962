/*
 * Shows a native date picker dialog whose initial date, bounds and display mode come from the
 * fragment's argument bundle, and passes picks, clears and dismissals to listeners set from inside
 * the package. createDialog reads the "date", "mode", "minDate" and "maxDate" keys and builds the
 * picker. onCreateDialog hands it the listeners held at that moment, so the setters must be called
 * before the dialog is created. On a configuration change with a listener set, the date on screen
 * is written into a copy of the arguments, handed to that listener, and the dialog is cancelled.
 */
package com.talsatra.android.ui.fragments.dialogFragments.react;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.talsatra.android.R;
import com.talsatra.android.utils.TimeZoneProvider;
import com.reactcommunity.rndatetimepicker.RNDatePickerDisplay;
import com.reactcommunity.rndatetimepicker.RNDismissableDatePickerDialog;

import java.util.Calendar;
import java.util.Locale;

public class SupportDatePickerDialogFragment extends DialogFragment {
  /**
   * Lower bound given to the picker when the arguments carry no "minDate"; it is used as is,
   * without the midnight normalisation applied to a supplied bound.
   */
  private static final long DEFAULT_MIN_DATE = -2208988800001L;
  private DatePickerDialog.OnDateSetListener mOnDateSetListener;
  private DialogInterface.OnDismissListener mOnDismissListener;
  private OnClearListener mOnClearListener;
  private OnConfigurationChangeListener mOnConfigurationChangeListener;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return createDialog(getArguments(), getActivity(), mOnDateSetListener, mOnClearListener);
  }

  @Override
  public void onConfigurationChanged(Configuration config) {
    super.onConfigurationChanged(config);

    if (mOnConfigurationChangeListener != null) {
      // Reads the day the user is currently on, not the initial "date" argument, so the choice
      // made so far goes into the new bundle.
      DatePicker datePicker = ((RNDismissableDatePickerDialog)getDialog()).getDatePicker();

      Calendar calendar = Calendar.getInstance(TimeZoneProvider.getDeviceTimeZone());
      calendar.set(Calendar.DATE, datePicker.getDayOfMonth());
      calendar.set(Calendar.MONTH, datePicker.getMonth());
      calendar.set(Calendar.YEAR, datePicker.getYear());
      // The time is zeroed to midnight in the device time zone, the same way createDialog
      // normalises minDate, so the timestamp stands for a whole day.
      calendar.set(Calendar.HOUR_OF_DAY, 0);
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);
      long timestamp = calendar.getTimeInMillis();

      // Clones the arguments so the fragment's own bundle keeps its original "date"; only the copy
      // carries the new timestamp.
      Bundle args = (Bundle)getArguments().clone();
      args.putLong("date", timestamp);

      mOnConfigurationChangeListener.onConfigurationChanged(args);
      // Cancelling after the listener has run closes this dialog, which also reaches onDismiss and
      // so the dismiss listener.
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

  void setOnDateSetListener(DatePickerDialog.OnDateSetListener listener) {
    mOnDateSetListener = listener;
  }

  void setOnDismissListener(DialogInterface.OnDismissListener listener) {
    mOnDismissListener = listener;
  }

  void setOnClearListener(OnClearListener listener) {
    mOnClearListener = listener;
  }

  void setOnConfigurationChangeListener(OnConfigurationChangeListener listener) {
    mOnConfigurationChangeListener = listener;
  }

  /**
   * The neutral clear button is added only when a clear listener is given; with null, no neutral
   * button is set.
   */
  private static void initializePicker(DatePickerDialog picker, final OnClearListener listener) {
    if (listener != null) {
      picker.setButton(DialogInterface.BUTTON_NEUTRAL,
              picker.getContext().getText(R.string.picker_clear_button),
              new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                  listener.onClear();
                }
              });
    }
  }

  private static Dialog createDialog(
          Bundle args,
          Context context,
          DatePickerDialog.OnDateSetListener onDateSetListener,
          final OnClearListener onClearListener) {
    // Without a "date" argument the picker opens on today in the device time zone. The same
    // Calendar is reused below for the bounds, which is why year, month and day are read out
    // first.
    Calendar calendar = Calendar.getInstance(TimeZoneProvider.getDeviceTimeZone());
    if (args != null && args.containsKey("date")) {
      calendar.setTimeInMillis(args.getLong("date"));
    }

    DatePickerDialog picker;
    final int year = calendar.get(Calendar.YEAR);
    final int month = calendar.get(Calendar.MONTH);
    final int day = calendar.get(Calendar.DATE);
    RNDatePickerDisplay display = RNDatePickerDisplay.DEFAULT;
    if (args != null && args.getString("mode", null) != null) {
      // The mode is upper-cased before the enum lookup, so "spinner" maps to SPINNER; a name
      // matching no constant makes valueOf throw IllegalArgumentException.
      display = RNDatePickerDisplay.valueOf(args.getString("mode").toUpperCase(Locale.US));
    }

    switch (display) {
      case SPINNER: {
        // Looks the spinner style up by name in the app's resources; getIdentifier returns 0 when
        // no such style exists.
        int spinnerId = context.getResources().getIdentifier("SpinnerDatePickerDialog", "style", context.getPackageName());
        picker = new RNDismissableDatePickerDialog(
          context,
          spinnerId,
          onDateSetListener,
          year,
          month,
          day,
          display);
        break;
      }
      case DEFAULT:
        picker = new RNDismissableDatePickerDialog(
          context,
          onDateSetListener,
          year,
          month,
          day,
          display);
        break;
      default:
        // Any display value other than SPINNER or DEFAULT stops here and no picker is built.
        throw new IncompatibleClassChangeError();
    }
    initializePicker(picker, onClearListener);

    DatePicker datePicker = picker.getDatePicker();
    if (args != null && args.containsKey("minDate")) {
      // minDate is pulled back to 00:00:00.000 of its day so the whole first day stays selectable;
      // for example, a value at 15:30 becomes midnight of that same day.
      calendar.setTimeInMillis(args.getLong("minDate"));
      calendar.set(Calendar.HOUR_OF_DAY, 0);
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);
      datePicker.setMinDate(calendar.getTimeInMillis());
    } else {
      datePicker.setMinDate(DEFAULT_MIN_DATE);
    }

    if (args != null && args.containsKey("maxDate")) {
      calendar.setTimeInMillis(args.getLong("maxDate"));
      // maxDate is pushed to 23:59:59.999 of its day so the last day stays fully selectable;
      // without a "maxDate" key no upper bound is set.
      calendar.set(Calendar.HOUR_OF_DAY, 23);
      calendar.set(Calendar.MINUTE, 59);
      calendar.set(Calendar.SECOND, 59);
      calendar.set(Calendar.MILLISECOND, 999);
      datePicker.setMaxDate(calendar.getTimeInMillis());
    }

    return picker;
  }

  /**
   * Called when the user taps the neutral clear button.
   */
  public interface OnClearListener {
    void onClear();
  }

  /**
   * Receives a copy of the arguments whose "date" holds the day on screen when the configuration
   * changed.
   */
  public interface OnConfigurationChangeListener {
    void onConfigurationChanged(Bundle args);
  }
}
