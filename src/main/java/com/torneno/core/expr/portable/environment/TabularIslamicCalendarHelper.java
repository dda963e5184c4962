/*
 * Static arithmetic for tabular Islamic calendars named by eight ids. Ids 1–4 give epoch A and 5–8
 * epoch B, while ids n and n+4 share a type; getIslamicEpoch turns the letter into the Julian day
 * offset that handleComputeMonthStart adds. In the leap-year and start formulas the type only
 * picks TYPE_1's offset or one shared by all other values.
 */
package com.torneno.core.expr.portable.environment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class TabularIslamicCalendarHelper extends IslamicCalendarHelper {
  public static final String EPOCH_A = "A";
  public static final String EPOCH_B = "B";
  public static final int TYPE_1 = 1;
  public static final int TYPE_2 = 2;
  public static final int TYPE_3 = 3;
  public static final int TYPE_4 = 4;

  private static final String TABULAR_ISLAMIC_CALENDAR_1_ID = "tabularislamic1";
  private static final String TABULAR_ISLAMIC_CALENDAR_2_ID = "tabularislamic2";
  private static final String TABULAR_ISLAMIC_CALENDAR_3_ID = "tabularislamic3";
  private static final String TABULAR_ISLAMIC_CALENDAR_4_ID = "tabularislamic4";
  private static final String TABULAR_ISLAMIC_CALENDAR_5_ID = "tabularislamic5";
  private static final String TABULAR_ISLAMIC_CALENDAR_6_ID = "tabularislamic6";
  private static final String TABULAR_ISLAMIC_CALENDAR_7_ID = "tabularislamic7";
  private static final String TABULAR_ISLAMIC_CALENDAR_8_ID = "tabularislamic8";

  public static final Map<String, Integer> TABULAR_ISLAMIC_CALENDAR_IDS_MAP;

  static {
    // Ids 5–8 reuse types 1–4, so a type alone does not identify the epoch.
    Map<String, Integer> calendarIdsMap = new HashMap<>();
    calendarIdsMap.put(TABULAR_ISLAMIC_CALENDAR_1_ID, TYPE_1);
    calendarIdsMap.put(TABULAR_ISLAMIC_CALENDAR_2_ID, TYPE_2);
    calendarIdsMap.put(TABULAR_ISLAMIC_CALENDAR_3_ID, TYPE_3);
    calendarIdsMap.put(TABULAR_ISLAMIC_CALENDAR_4_ID, TYPE_4);
    calendarIdsMap.put(TABULAR_ISLAMIC_CALENDAR_5_ID, TYPE_1);
    calendarIdsMap.put(TABULAR_ISLAMIC_CALENDAR_6_ID, TYPE_2);
    calendarIdsMap.put(TABULAR_ISLAMIC_CALENDAR_7_ID, TYPE_3);
    calendarIdsMap.put(TABULAR_ISLAMIC_CALENDAR_8_ID, TYPE_4);
    TABULAR_ISLAMIC_CALENDAR_IDS_MAP = Collections.unmodifiableMap(calendarIdsMap);
  }

  /**
   * The implicit super() call runs the parent constructor, which throws, so no instance can exist.
   */
  private TabularIslamicCalendarHelper() {
  }

  /**
   * Zero-based, as the month arguments below expect.
   */
  public static final int MUHARRAM = 0;
  public static final int SAFAR = 1;
  public static final int RABI_1 = 2;
  public static final int RABI_2 = 3;
  public static final int JUMADA_1 = 4;
  public static final int JUMADA_2 = 5;
  public static final int RAJAB = 6;
  public static final int SHABAN = 7;
  public static final int RAMADAN = 8;
  public static final int SHAWWAL = 9;
  public static final int DHU_AL_QIDAH = 10;
  public static final int DHU_AL_HIJJAH = 11;

  /**
   * Only a case-insensitive B selects the 16-based epoch; null, empty or any other string gets the
   * 15-based one.
   */
  public static int getIslamicEpoch(String epoch) {
    return (epoch != null && epoch.length() != 0 && EPOCH_B.equalsIgnoreCase(epoch))
        ? ISLAMIC_EPOCH_16_BASED
        : ISLAMIC_EPOCH_15_BASED;
  }

  /**
   * Even indexes get 30 days and odd ones 29; month 11 gets 30 only in a leap year.
   */
  public static int handleGetMonthLength(int extendedYear, int month, int type) {
    // If we're the Twelfth month, then we have 30 days if it's a leap 
    // year 
     return month == 11 && isLeapYear(extendedYear, type) ? 30 + (month + 1) % 2 : 29 + (month + 1) % 2;
  }

  public static int handleGetYearLength(int extendedYear, int type) {
    return 354 + (isLeapYear(extendedYear, type) ? 1 : 0);
  }

  /**
   * Leap when (11y + c) mod 30 < 11, with c = 15 for TYPE_1 and 14 otherwise; y = 1 gives 26 or
   * 25, not leap, and y = 2 gives 7 or 6, leap.
   */
  public static boolean isLeapYear(int year, int type) {
    return (type != TYPE_1) ? (((year * 11 + 14) % 30) < 11) : (((year * 11 + 15) % 30) < 11);
  }

  public static int handleComputeMonthStart(int year, int month, int type, int epoch) {
    return (int) monthStart(year, month, type) + epoch - 1;
  }

  /**
   * 354 days per elapsed year plus floor((11y + k)/30) leap days, with k = 4 for TYPE_1 and 3
   * otherwise; a non-TYPE_1 year 3 gives 708 + 1 = 709.
   */
  public static long yearStart(int year, int type) {
    return (long) ((year - 1) * 354) + (long) Math.floor(((type != TYPE_1) ? (year * 11 + 3) : (year * 11 + 4)) / 30.0);
  }

  /**
   * yearStart's offset plus ceil(29.5m) days, so month 1 starts at day 30 and month 2 at day 59.
   */
  public static long monthStart(int year, int month, int type) {
    return (type != TYPE_1) 
        ? (long) Math.ceil(29.5 * month) + (year - 1) * 354 + 
        (long) Math.floor((year * 11 + 3) / 30.0) 
        : (long) Math.ceil(29.5 * month) + (year - 1) * 354 + 
        (long) Math.floor((year * 11 + 4) / 30.0);
  }

  /**
   * Exact, case-sensitive lookup; an unknown id returns null.
   */
  public static Integer getTabularIslamicCalendarId(String epoch) {
    return TABULAR_ISLAMIC_CALENDAR_IDS_MAP.get(epoch);
  }

  /**
   * A null or unknown id matches neither group and returns null.
   */
  public static String getEpochFromId(String id) {
    return (TABULAR_ISLAMIC_CALENDAR_1_ID.equalsIgnoreCase(id) ||
      TABULAR_ISLAMIC_CALENDAR_2_ID.equalsIgnoreCase(id) ||
      TABULAR_ISLAMIC_CALENDAR_3_ID.equalsIgnoreCase(id) ||
      TABULAR_ISLAMIC_CALENDAR_4_ID.equalsIgnoreCase(id)) ? EPOCH_A : (
        (TABULAR_ISLAMIC_CALENDAR_5_ID.equalsIgnoreCase(id) ||
        TABULAR_ISLAMIC_CALENDAR_6_ID.equalsIgnoreCase(id) ||
        TABULAR_ISLAMIC_CALENDAR_7_ID.equalsIgnoreCase(id) ||
        TABULAR_ISLAMIC_CALENDAR_8_ID.equalsIgnoreCase(id)) ? EPOCH_B : null);
  }

  /**
   * Unknown or null ids give 0, which the formulas treat like any non-TYPE_1 type.
   */
  public static int getTypeFromId(String id) {
    return (TABULAR_ISLAMIC_CALENDAR_1_ID.equalsIgnoreCase(id) || TABULAR_ISLAMIC_CALENDAR_5_ID.equalsIgnoreCase(id)) ? TYPE_1 :
      (TABULAR_ISLAMIC_CALENDAR_2_ID.equalsIgnoreCase(id) || TABULAR_ISLAMIC_CALENDAR_6_ID.equalsIgnoreCase(id)) ? TYPE_2 :
        (TABULAR_ISLAMIC_CALENDAR_3_ID.equalsIgnoreCase(id) || TABULAR_ISLAMIC_CALENDAR_7_ID.equalsIgnoreCase(id)) ? TYPE_3 :
          (TABULAR_ISLAMIC_CALENDAR_4_ID.equalsIgnoreCase(id) || TABULAR_ISLAMIC_CALENDAR_8_ID.equalsIgnoreCase(id)) ? TYPE_4 :
            0;
  }


  /**
   * Case-insensitive scan of the keys; a null argument yields false.
   */
  public static boolean calendarIsTabularIslamic(String calendarIdIn) {
    return TABULAR_ISLAMIC_CALENDAR_IDS_MAP.keySet().stream().anyMatch(calendarId -> calendarId.equalsIgnoreCase(calendarIdIn));
  }

  /**
   * Gives 10645 for TYPE_1 and 10646 otherwise.
   */
  public static int getYearCalcConstant(int type) {
    return 10645 + ((type != TYPE_1) ? 1 : 0);
  }

}
