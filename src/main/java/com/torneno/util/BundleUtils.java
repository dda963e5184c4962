package com.torneno.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Reads localized texts from resource bundles.
 */
public final class BundleUtils {

  private BundleUtils() {
  }

  public static ResourceBundle getBundle(String bundleName, Locale locale) {
    return ResourceBundle.getBundle(bundleName, locale);
  }

  /**
   * The text under the key with the parameters put into its {0}, {1}... placeholders; the key
   * itself when the bundle has no such text.
   */
  public static String getText(ResourceBundle bundle, String key, Object... params) {
    String text;
    try {
      text = bundle.getString(key);
    } catch (MissingResourceException e) {
      return key;
    }
    if (params == null || params.length == 0) {
      return text;
    }
    return new MessageFormat(text, bundle.getLocale()).format(params);
  }
}
