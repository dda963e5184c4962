package com.torneno.core.expr.portable.environment;

/**
 * Lists the time zone ids the system offers.
 */
public interface TimeZoneIdProvider {

  String[] getAvailableTimeZoneIDs();
}
