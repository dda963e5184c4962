package com.torneno.core.expr.portable.common;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The locale and time zone an expression is evaluated in.
 */
public interface Session {

  Locale getLocale();

  TimeZone getTimeZone();
}
