package com.reactcommunity.rndatetimepicker;

/**
 * Stand-in for the React Native date/time picker package (not served by Maven Central): how the
 * date picker is shown.
 */
public enum RNDatePickerDisplay {
  DEFAULT,
  SPINNER
}
