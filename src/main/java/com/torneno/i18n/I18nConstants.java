package com.torneno.i18n;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Locale facts shared by the engine.
 */
public final class I18nConstants {

  /**
   * The supported locales whose languages are written right to left (Arabic, Hebrew).
   */
  private static final Set<Locale> RTL_LOCALES = Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(
      new Locale("ar"), new Locale("ar", "SA"), new Locale("ar", "AE"), new Locale("ar", "EG"),
      new Locale("he"), new Locale("he", "IL"), new Locale("iw"), new Locale("iw", "IL"))));

  private I18nConstants() {
  }

  public static Set<Locale> getRtlLocales() {
    return RTL_LOCALES;
  }
}
