package com.talsatra.android.utils;

import android.content.Context;

import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The locale the app runs in: the first locale of the app's configuration.
 */
@Singleton
public class LocaleProvider {

  private final Context context;

  @Inject
  public LocaleProvider(Context context) {
    this.context = context;
  }

  public Locale appLocale() {
    return context.getResources().getConfiguration().getLocales().get(0);
  }

  /**
   * @return the locale as Locale.toString gives it, e.g. "fr_CA"
   */
  public String appLocaleKey() {
    return appLocale().toString();
  }
}
