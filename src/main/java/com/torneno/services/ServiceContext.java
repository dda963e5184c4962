package com.torneno.services;

import com.torneno.asl3.servicefw.connect.ASLIdentity;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Who an evaluation runs for: the user's name and identity, and the locale, time zone and calendar
 * that format and read dates and numbers for them.
 */
public interface ServiceContext {

  String getName();

  ASLIdentity getIdentity();

  Locale getLocale();

  TimeZone getTimeZone();

  String getCalendarID();

  /**
   * Whether the locale's language is written right to left.
   */
  boolean isRtl();

  void setLocale(Locale locale);

  void setTimeZone(TimeZone timeZone);
}
