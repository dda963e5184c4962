package com.torneno.environments.client.expr.localization;

import com.ibm.icu.impl.ZoneMeta;
import com.ibm.icu.text.TimeZoneNames;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Converts ICU TimeZone to String.
 */
public final class TimeZoneToString {

  /**
   * The CLDR canonical ID of the zone that is always shown as GMT+00:00.
   */
  private static final String CANONICAL_GMT_TIMEZONE_ID = "Etc/GMT";
  private static final String GMT_TIMEZONE_DISPLAY = "GMT+00:00";
  /**
   * The tags go through Locale.getLanguage so they compare equal to the language taken from the
   * caller's locale.
   */
  private static final List<String> NON_GMT_LANGUAGES =
    Stream.of("ar").map(languageTag -> new Locale(languageTag).getLanguage()).collect(Collectors.toList());

  // this class is a utility class, prevent it from getting instantiated
  private TimeZoneToString() {

  }

  public static String getDisplayName(final TimeZone tz, final Locale locale) {
    return tz.getDisplayName(locale);
  }

  public static String timezone(final TimeZone tz, final Locale locale, final boolean longDisplay,
    final boolean daylight, final long javaMs) {
    String canonicalCLDRID = ZoneMeta.getCanonicalCLDRID(tz);
    // A null locale counts as a language not in the list, so the GMT rule still applies.
    String language = locale == null ? "" : locale.getLanguage();

    // "Etc/GMT" is shown as GMT+00:00, except for the languages in NON_GMT_LANGUAGES
    if (CANONICAL_GMT_TIMEZONE_ID.equals(canonicalCLDRID) && !NON_GMT_LANGUAGES.contains(language)) {
      return GMT_TIMEZONE_DISPLAY;
    }

    // Short Dutch names use the long GMT format
    if (!longDisplay && Locale.forLanguageTag("nl").equals(locale)) {
      return tz.getDisplayName(daylight, TimeZone.LONG_GMT, locale);
    }

    ULocale uLocale = locale == null ? ULocale.ROOT : ULocale.forLocale(locale);
    TimeZoneNames names = TimeZoneNames.getInstance(uLocale);
    if (names == null) {
      return "";
    }
    // Lookup uses the canonical ID, so alias IDs share names. javaMs chooses the name that was
    // valid at that instant.
    final String displayName = names.getDisplayName(canonicalCLDRID,
      longDisplay ? (daylight ? TimeZoneNames.NameType.LONG_DAYLIGHT : TimeZoneNames.NameType.LONG_STANDARD)
        : (daylight ? TimeZoneNames.NameType.SHORT_DAYLIGHT : TimeZoneNames.NameType.SHORT_STANDARD),
      javaMs);
    if (displayName != null) {
      return displayName;
    }
    // fallback for when TimeZoneNames has no name for the zone
    return tz.getDisplayName(daylight, TimeZone.LONG_GMT, uLocale);
  }

  // Same as "timezone(final TimeZone tz, ...)" but converts first param from j.u.TimeZone
  // to com.ibm.icu.util.TimeZone.
  public static String timezone(final java.util.TimeZone tz, final Locale locale, final boolean longDisplay,
    final boolean daylight, final long javaMs) {
    return timezone(TimeZone.getTimeZone(tz.getID()), locale, longDisplay, daylight, javaMs);
  }

}
