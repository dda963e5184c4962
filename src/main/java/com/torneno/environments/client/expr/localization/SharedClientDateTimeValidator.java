/*
 * Parses user-entered dates and times strictly, in GMT and in the calendar system named by
 * rawCalLocaleId. Dates use the locale's SHORT date format, which getDateFormat builds, falls back
 * to the bootstrap locale when needed and simplifies through sanitizePattern;
 * getDateAndYearForValidation then fits the input to that pattern, parses and checks the result.
 * Times use the SHORT time format, which getTimeFormat swaps for simpler patterns in some locales,
 * and a failed time parse returns null where a failed date parse throws.
 */
package com.torneno.environments.client.expr.localization;

import com.torneno.core.TimeZoneConstants;
import com.torneno.core.expr.portable.environment.DateTimeValidator;
import com.torneno.core.expr.portable.environment.TabularIslamicCalendarHelper;
import com.torneno.core.expr.portable.environment.WorkingCalendarProvider;
import com.torneno.core.type.ParseText;
import com.torneno.environments.core.ClientDateTimeValidator;
import com.torneno.services.ServiceContext;
import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.GregorianCalendar;

import java.text.ParseException;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Shared implementation of ClientDateTimeValidator
 */
public class SharedClientDateTimeValidator extends ClientDateTimeValidator {

  private static final String GREGORIAN_CALENDAR_ID = "gregorian";
  private static final String UM_AL_QURA_CALENDAR_ID = "umalqura";
  /**
   * Non-lenient parsing makes out-of-range fields such as month 13 fail instead of rolling into
   * the next year.
   */
  private static final boolean LENIENT_TIME = false;
  /**
   * Parsing in GMT keeps the entered wall-clock values in the Date without the default zone's
   * offset.
   */
  private static final TimeZone GMT_TZ = TimeZoneConstants.GMT;

  @Override
  public DateTimeValidator.DateAndYear getDateAndYearForValidation(String dateStr, Locale userLocale, ServiceContext ctx, String rawCalLocaleId,
                                                 WorkingCalendarProvider workingCalendarProvider) throws ParseException {
    DateFormat dateFormat = getDateFormat(rawCalLocaleId, userLocale);

    String currentDateStr = dateStr;
    // Only a SimpleDateFormat exposes a pattern to adjust; any other format parses the input
    // unchanged.
    if (dateFormat instanceof SimpleDateFormat) {
      SimpleDateFormat simpleDateFormat = (SimpleDateFormat) dateFormat;
      String currentDateFormatStr = simpleDateFormat.toPattern();

      // handle user entering "YYYY.MM.dd" as valid when the format is "YYYY-MM-dd"
      currentDateStr = replaceHyphensWithDots(currentDateStr, currentDateFormatStr);

      // adjust the pattern to the entered date string
      String normalizedDateFormatStr = ParseText.normalizePattern(userLocale, currentDateFormatStr, currentDateStr);
      // A new formatter is built only when normalizePattern actually changed the pattern.
      if (!currentDateFormatStr.equals(normalizedDateFormatStr)) {
        // if we're adjusting the template pattern, we need to create a new instance
        Calendar calendar = getCalendar(rawCalLocaleId, GMT_TZ, userLocale);
        simpleDateFormat = getSimpleDateFormat(userLocale, calendar, normalizedDateFormatStr);
        simpleDateFormat.set2DigitYearStart(simpleDateFormat.get2DigitYearStart());
      }
      dateFormat = simpleDateFormat;

    }

    // A parse failure throws ParseException straight to the caller.
    final Date date = dateFormat.parse(currentDateStr);
    // Input starting with a digit is accepted once it parses; otherwise it must format back to
    // exactly the same text, so leading words must match the locale's own form.
    if (Character.isDigit(currentDateStr.charAt(0)) || currentDateStr.equals(dateFormat.format(date))) {
      // The year is read from the format's calendar after parsing, so it is in that calendar
      // system rather than always Gregorian.
      return new DateTimeValidator.DateAndYear(date, dateFormat.getCalendar().get(Calendar.YEAR));
    }
    // The exception carries the original, unmodified input at offset 0.
    throw new ParseException(dateStr, 0);
  }

  private DateFormat getDateFormat(final String rawCalLocaleId, final Locale userLocale) {
    TimeZone timeZone = GMT_TZ;

    Locale locale;
    Calendar userCalendar = getCalendar(rawCalLocaleId, timeZone, userLocale);
    DateFormat dateFormat = DateFormat.getDateInstance(userCalendar, DateFormat.SHORT, userLocale);
    // Locales whose SHORT format is not a SimpleDateFormat are retried with the bootstrap locale
    // and a calendar built for it.
    if (!(dateFormat instanceof SimpleDateFormat)) {
      locale = getBootstrapLocale();
      userCalendar = getCalendar(rawCalLocaleId, timeZone, locale);
      dateFormat = DateFormat.getDateInstance(userCalendar, DateFormat.SHORT, locale);
    } else {
      locale = userLocale;
    }
    dateFormat.setLenient(LENIENT_TIME);
    if (!(dateFormat instanceof SimpleDateFormat)) {
      return dateFormat;
    }
    SimpleDateFormat simpleDateFormat = (SimpleDateFormat) dateFormat;
    String pattern = simpleDateFormat.toPattern();
    final String newPattern = sanitizePattern(pattern);
    // Non-lenient mode is set again on the rebuilt formatter through getSimpleDateFormat.
    if (!pattern.equals(newPattern)) {
      //need to rebuild simple date format if date format is being sanitized
      simpleDateFormat = getSimpleDateFormat(locale, userCalendar, newPattern);
    }
    simpleDateFormat.set2DigitYearStart(simpleDateFormat.get2DigitYearStart());
    return simpleDateFormat;
  }

  @Override
  public Date getTimeForValidation(String timeStr, ServiceContext ctx, Locale userLocale, String rawCalLocaleId) {
    final DateFormat timeFormat = getTimeFormat(userLocale, timeStr, rawCalLocaleId);
    try {
      // Unparseable time text yields null rather than an exception.
      return timeFormat.parse(timeStr);
    } catch (ParseException pe) {
      return null;
    }
  }

  private SimpleDateFormat getSimpleDateFormat(final Locale userLocale, final Calendar userCalendar, final String pattern) {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, userLocale);
    simpleDateFormat.setCalendar(userCalendar);
    simpleDateFormat.setLenient(LENIENT_TIME);
    return simpleDateFormat;
  }

  private DateFormat getTimeFormat(final Locale userLocale, final String timeStr, final String rawCalLocaleId) {
    TimeZone timeZone = GMT_TZ;
    Calendar userCalendar = getCalendar(rawCalLocaleId, timeZone, userLocale);
    userCalendar.setLenient(LENIENT_TIME);
    DateFormat dateFormat = DateFormat.getTimeInstance(userCalendar, DateFormat.SHORT, userLocale);
    dateFormat.setCalendar(userCalendar);

    // fall back to the bootstrap locale when the user locale has no SimpleDateFormat
    Locale locale;
    if (!(dateFormat instanceof SimpleDateFormat)) {
      locale = getBootstrapLocale();
      userCalendar.setLenient(LENIENT_TIME);
      userCalendar = getCalendar(rawCalLocaleId, timeZone, locale);
      dateFormat = DateFormat.getTimeInstance(userCalendar, DateFormat.SHORT, locale);
    } else {
      locale = userLocale;
    }

    dateFormat.setLenient(LENIENT_TIME);
    if (!(dateFormat instanceof SimpleDateFormat)) {
      return dateFormat;
    }

    String localeLanguage = locale.getLanguage();
    SimpleDateFormat simpleDateFormat = (SimpleDateFormat) dateFormat;
    String pattern = simpleDateFormat.toPattern();
    // Swedish or Italian input written with a dot, such as "14.30", against a pattern without dots
    // is parsed with "H.m".
    if (("sv".equals(localeLanguage) || "it".equals(localeLanguage))
        && timeStr.contains(".") && !pattern.contains(".")) {
      simpleDateFormat = getSimpleDateFormat(locale, userCalendar, "H.m");
    } else if ("HH:mm".equals(pattern) || "H:mm".equals(pattern) || "fr_CA".equals(locale.toString()) ||
        "zh".equals(localeLanguage) || "es_MX".equals(locale.toString())) {
      // parse these as 24-hour time with "H:m"
      simpleDateFormat = getSimpleDateFormat(locale, userCalendar, "H:m");
    } else if ("h:mm a".equals(pattern)) {
      // The common 12-hour patterns are swapped for single-letter fields, with the AM/PM marker
      // kept in the same position.
      simpleDateFormat = getSimpleDateFormat(locale, userCalendar, "h:m a");
    } else if ("a h:mm".equals(pattern)) {
      simpleDateFormat = getSimpleDateFormat(locale, userCalendar, "a h:m");
    }
    return simpleDateFormat;
  }

  private Calendar getCalendar(final String rawCalLocaleId, final TimeZone tzJava, final Locale userLocale) {
    // A null zone means the ICU default zone; otherwise the Java zone is converted to an ICU zone
    // by its ID.
    final com.ibm.icu.util.TimeZone tzICU = tzJava == null ? com.ibm.icu.util.TimeZone.getDefault() :
        TimeZoneUtilsICU.getTimeZoneOrGMT(tzJava.getID());
    // Lookup order is Gregorian by case-insensitive ID, then the tabular Islamic IDs by lowercase
    // key, then Umm al-Qura; a null or unmatched ID gets the locale's default calendar.
    if (GREGORIAN_CALENDAR_ID.equalsIgnoreCase(rawCalLocaleId)) {
      return new GregorianCalendar(tzICU, userLocale);
    }
    if (rawCalLocaleId != null) {
      final String rawCalLocaleIdLowerCase = rawCalLocaleId.toLowerCase();
      final Integer tabularId = TabularIslamicCalendarHelper.TABULAR_ISLAMIC_CALENDAR_IDS_MAP.get(rawCalLocaleIdLowerCase);
      if (tabularId != null) {
        // The epoch is taken from the ID as passed, not from its lowercase form.
        final String epoch = TabularIslamicCalendarHelper.getEpochFromId(rawCalLocaleId);
        return new TabularIslamicCalendar(tabularId, epoch, tzICU, userLocale);
      }
      if (UM_AL_QURA_CALENDAR_ID.equalsIgnoreCase(rawCalLocaleIdLowerCase)) {
        return new UmAlQuraCalendar(tzICU, userLocale);
      }
    }
    return Calendar.getInstance(tzICU, userLocale);
  }

  private String replaceHyphensWithDots(String currentDateStr, String currentDateFormatStr) {
    // handle user entering "YYYY.MM.dd" as valid when the format is "YYYY-MM-dd"
    if (currentDateFormatStr.contains("-")) {
      final int indexOfFirstDotDate = currentDateStr.indexOf('.');
      // At least two dots are needed, so input such as "1.2.3" becomes "1-2-3" while "1.5" is left
      // alone.
      if (indexOfFirstDotDate >= 0 && currentDateStr.indexOf('.', indexOfFirstDotDate + 1) >= 0) {
        // we have at least 2 dots, so convert dots to hyphens
        currentDateStr = currentDateStr.replace('.', '-');
      }
    }
    return currentDateStr;
  }

  private String sanitizePattern(String pattern) {
    String newPattern = pattern;
    // The checks look at the original pattern, so "dd.MM.yy" becomes "dd-MM-yy" and then "d-M-yy",
    // while "M/d/y" becomes "M/d/yy".
    if (pattern.contains(".")) {
      newPattern = newPattern.replace('.', '-');
    }
    // Every "y" is doubled, but only when no "yy" is already present, so "yyyy" stays untouched.
    if (pattern.contains("y") && !pattern.contains("yy")) {
      // widen a single "y" year field to "yy"
      newPattern = newPattern.replace("y", "yy");
    }
    if (newPattern.contains("MM")) {
      // narrow the month field from "MM" to "M"
      newPattern = newPattern.replace("MM", "M");
    }
    if (newPattern.contains("dd")) {
      newPattern = newPattern.replace("dd", "d");
    }
    return newPattern;
  }

}
