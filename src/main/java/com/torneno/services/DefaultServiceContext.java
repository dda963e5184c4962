/*
 * Holds a user's name, identity, calendar id, locale and time zone exactly as passed to the
 * constructor, and answers the ServiceContext queries from them. Name, identity and calendar id
 * are fixed for the object's life. Locale and time zone can be replaced through the setters, and
 * every later getter or isRtl call sees the new value.
 */
package com.torneno.services;

import java.util.Locale;
import java.util.TimeZone;

import com.torneno.asl3.servicefw.connect.ASLIdentity;
import com.torneno.i18n.I18nConstants;

/**
 * A {@link ServiceContext} held in memory: the user's name and identity (both may be null, as on an
 * offline client), locale, time zone and calendar.
 */
public class DefaultServiceContext implements ServiceContext {

  private final String name;
  private final ASLIdentity identity;
  private final String calendarId;
  /**
   * Not final because setLocale replaces it, and isRtl reads it on each call.
   */
  private Locale locale;
  private TimeZone timeZone;

  public DefaultServiceContext(String name, ASLIdentity identity, Locale locale, TimeZone timeZone, String calendarId) {
    this.name = name;
    this.identity = identity;
    this.locale = locale;
    this.timeZone = timeZone;
    this.calendarId = calendarId;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public ASLIdentity getIdentity() {
    return identity;
  }

  @Override
  public Locale getLocale() {
    return locale;
  }

  @Override
  public TimeZone getTimeZone() {
    return timeZone;
  }

  @Override
  public String getCalendarID() {
    return calendarId;
  }

  @Override
  public boolean isRtl() {
    // Compares languages only, so every country variant of a listed right-to-left language counts.
    // A null locale makes getLanguage throw NullPointerException here.
    return I18nConstants.getRtlLocales().stream().anyMatch(l -> l.getLanguage().equals(locale.getLanguage()));
  }

  @Override
  public void setLocale(Locale locale) {
    this.locale = locale;
  }

  @Override
  public void setTimeZone(TimeZone timeZone) {
    this.timeZone = timeZone;
  }
}
