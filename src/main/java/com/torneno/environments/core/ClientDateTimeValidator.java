package com.torneno.environments.core;

import java.util.Locale;

import com.torneno.core.expr.portable.environment.DateTimeValidator;

/**
 * Reads dates and times typed on a client. The bootstrap locale is the locale the client was set
 * up with, used when a value cannot be read in the user's locale.
 */
public abstract class ClientDateTimeValidator implements DateTimeValidator {

  private Locale bootstrapLocale;

  public Locale getBootstrapLocale() {
    return bootstrapLocale;
  }

  public void setBootstrapLocale(Locale bootstrapLocale) {
    this.bootstrapLocale = bootstrapLocale;
  }
}
