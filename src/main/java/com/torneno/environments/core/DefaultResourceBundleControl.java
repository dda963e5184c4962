package com.torneno.environments.core;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Loads resource bundles without falling back to the machine's default locale: a locale without
 * its own bundle gets the base bundle, whatever machine the engine runs on.
 */
public class DefaultResourceBundleControl extends ResourceBundle.Control {

  @Override
  public Locale getFallbackLocale(String baseName, Locale locale) {
    return null;
  }
}
