package com.reactcommunity.rndatetimepicker;

import android.app.TimePickerDialog;
import android.content.Context;

/**
 * Stand-in for the React Native date/time picker package (not served by Maven Central): the
 * platform time picker dialog, in the style its theme gives it. The platform dialog picks minutes
 * one by one (interval 1).
 */
public class RNDismissableTimePickerDialog extends TimePickerDialog {
  private final RNTimePickerDisplay display;

  public RNDismissableTimePickerDialog(Context context, int theme, OnTimeSetListener callback,
      int hourOfDay, int minute, int minuteInterval, boolean is24HourView,
      RNTimePickerDisplay display) {
    super(context, theme, callback, hourOfDay, minute, is24HourView);
    this.display = display;
  }

  public RNDismissableTimePickerDialog(Context context, OnTimeSetListener callback,
      int hourOfDay, int minute, int minuteInterval, boolean is24HourView,
      RNTimePickerDisplay display) {
    super(context, callback, hourOfDay, minute, is24HourView);
    this.display = display;
  }

  public RNTimePickerDisplay getDisplay() {
    return display;
  }
}
