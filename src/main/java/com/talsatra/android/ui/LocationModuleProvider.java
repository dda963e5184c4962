package com.talsatra.android.ui;

/**
 * A screen that hands out the location source of the form it shows.
 */
public interface LocationModuleProvider {

  /**
   * @return the form's location source, or null when no form is shown
   */
  LocationModule getLocationModule();
}
