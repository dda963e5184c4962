package com.reactcommunity.rndatetimepicker;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * Stand-in for the React Native date/time picker package (not served by Maven Central): the
 * platform date picker dialog, in the style its theme gives it.
 */
public class RNDismissableDatePickerDialog extends DatePickerDialog {
  private final RNDatePickerDisplay display;

  public RNDismissableDatePickerDialog(Context context, int theme,
      OnDateSetListener callback, int year, int monthOfYear, int dayOfMonth,
      RNDatePickerDisplay display) {
    super(context, theme, callback, year, monthOfYear, dayOfMonth);
    this.display = display;
  }

  public RNDismissableDatePickerDialog(Context context, OnDateSetListener callback, int year,
      int monthOfYear, int dayOfMonth, RNDatePickerDisplay display) {
    super(context, callback, year, monthOfYear, dayOfMonth);
    this.display = display;
  }

  public RNDatePickerDisplay getDisplay() {
    return display;
  }
}
