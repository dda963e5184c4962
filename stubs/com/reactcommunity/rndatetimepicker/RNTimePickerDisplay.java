package com.reactcommunity.rndatetimepicker;

/**
 * Stand-in for the React Native date/time picker package (not served by Maven Central): how the
 * time picker is shown.
 */
public enum RNTimePickerDisplay {
  DEFAULT,
  SPINNER
}
