package com.torneno.environments.client.expr.localization;

import com.ibm.icu.util.TimeZone;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Utility class which keeps a cache of ICU time zone instances by time zone ID, so repeated lookups of the same ID
 * return the same instance.
 */
public final class TimeZoneUtilsICU {

  /**
   * Null and empty IDs share this key.
   */
  private static final String NULL_SENTINEL = "***";

  private static final ConcurrentMap<String, TimeZone> idToTimeZoneMap = new ConcurrentHashMap<>();

  /**
   * This must stay below idToTimeZoneMap. Static fields initialize in order, and this call reads
   * the map.
   */
  public static final TimeZone GMT = getTimeZoneOrGMT("GMT");

  /**
   * Hide constructor for utility class
   */
  private TimeZoneUtilsICU() {
  }

  /**
   * Get a time zone based on a specific time zone ID, using the cached instance when there is one.
   * A null or empty ID is cached under a sentinel key.
   *
   * @param timeZoneId - the id of the time zone to get information on
   * @return the time zone for the specified id
   */
  public static TimeZone getTimeZoneOrGMT(String timeZoneId) {

    String timeZoneIdOrSentinel =  (timeZoneId == null || timeZoneId.length() == 0)
      ? NULL_SENTINEL
      : timeZoneId;

    final TimeZone cachedTimeZone = idToTimeZoneMap.get(timeZoneIdOrSentinel);
    if (cachedTimeZone != null) {
      return cachedTimeZone;
    }
    // The original ID (empty when null), not the sentinel, is what gets passed to ICU.
    TimeZone timeZone = TimeZone.getTimeZone(timeZoneId == null ? "" : timeZoneId);

    // If two threads miss at the same time, putIfAbsent keeps the first instance, so every caller
    // gets the same object.
    TimeZone previousTimeZone = idToTimeZoneMap.putIfAbsent(timeZoneIdOrSentinel, timeZone);
    return previousTimeZone != null ? previousTimeZone : timeZone;
  }
}
