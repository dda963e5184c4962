package com.torneno.util;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Loads resource bundles through a given {@link ResourceBundle.Control}.
 */
public final class ControlBundleUtils {

  private ControlBundleUtils() {
  }

  /**
   * With a null control the default lookup is used.
   */
  public static ResourceBundle getBundle(String bundleName, Locale locale, ResourceBundle.Control control) {
    return control == null ? ResourceBundle.getBundle(bundleName, locale) : ResourceBundle.getBundle(bundleName, locale, control);
  }
}
