package com.torneno.suiteapi.portal;

import java.util.Locale;

/**
 * The locale settings of a site: its primary locale.
 */
public class SiteLocaleSettings {

  private Locale primaryLocale;

  public Locale getPrimaryLocale() {
    return primaryLocale;
  }

  public void setPrimaryLocale(Locale primaryLocale) {
    this.primaryLocale = primaryLocale;
  }
}
