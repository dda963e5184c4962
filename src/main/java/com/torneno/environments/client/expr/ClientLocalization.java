package com.torneno.environments.client.expr;

import com.torneno.core.Localization;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.suiteapi.expression.LocaleDisplayFormat;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Localization on the client. The server sends, for each supported locale (keyed by its tag, such
 * as "en-US"), the separators and display patterns of that locale: "decimal", "grouping",
 * "groupingSize", "list", "date", "time", "timestamp" and "timezone". A locale the server sent
 * nothing for is served by the nearest one it sent (same language), else by the JDK's data.
 * Number formatting and parsing are left to each platform.
 */
public abstract class ClientLocalization implements Localization {

  private static final Locale DEFAULT_LOCALE = Locale.US;
  private static final String DEFAULT_LIST_SEPARATOR = ";";

  private final Map<String, Map<String, String>> localeMaps;
  private final Map<Locale, LocaleDisplayFormat> displayFormats = new HashMap<>();
  private boolean artificialAmPm;

  protected ClientLocalization(Map<String, Map<String, String>> localeMaps) {
    this.localeMaps = localeMaps == null ? Collections.emptyMap() : localeMaps;
  }

  @Override
  public Locale getLocale(TalsatraScriptContext context) {
    return validateLocale(context.getLocale());
  }

  @Override
  public Locale validateLocale(Session session) {
    return validateLocale(session == null ? null : session.getLocale());
  }

  @Override
  public Locale validateLocale(Locale locale) {
    return locale == null ? DEFAULT_LOCALE : locale;
  }

  /**
   * The locale the server sent data for that is nearest the given one: itself, else one of the
   * same language; the given one when there is none.
   */
  @Override
  public Locale getBestLocale(Locale locale) {
    Locale valid = validateLocale(locale);
    if (localeMaps.containsKey(valid.toLanguageTag())) {
      return valid;
    }
    for (String tag : localeMaps.keySet()) {
      Locale candidate = Locale.forLanguageTag(tag);
      if (candidate.getLanguage().equals(valid.getLanguage())) {
        return candidate;
      }
    }
    return valid;
  }

  private String lookup(Locale locale, String key) {
    Map<String, String> values = localeMaps.get(getBestLocale(locale).toLanguageTag());
    return values == null ? null : values.get(key);
  }

  @Override
  public String getDecimal(Locale locale) {
    String decimal = lookup(locale, "decimal");
    return decimal != null ? decimal : String.valueOf(DecimalFormatSymbols.getInstance(validateLocale(locale)).getDecimalSeparator());
  }

  @Override
  public String getGrouping(Locale locale) {
    String grouping = lookup(locale, "grouping");
    return grouping != null ? grouping : String.valueOf(DecimalFormatSymbols.getInstance(validateLocale(locale)).getGroupingSeparator());
  }

  @Override
  public int getGroupingSize(Locale locale) {
    String groupingSize = lookup(locale, "groupingSize");
    if (groupingSize != null) {
      return Integer.parseInt(groupingSize);
    }
    NumberFormat format = NumberFormat.getInstance(validateLocale(locale));
    return format instanceof DecimalFormat ? ((DecimalFormat) format).getGroupingSize() : 3;
  }

  @Override
  public String getList(Locale locale) {
    String list = lookup(locale, "list");
    return list != null ? list : DEFAULT_LIST_SEPARATOR;
  }

  @Override
  public String getDate(Locale locale) {
    LocaleDisplayFormat format = displayFormats.get(validateLocale(locale));
    String date = format != null ? format.getDateFormat() : lookup(locale, "date");
    return date != null ? date : jdkPattern(DateFormat.getDateInstance(DateFormat.SHORT, validateLocale(locale)));
  }

  @Override
  public String getTime(Locale locale) {
    LocaleDisplayFormat format = displayFormats.get(validateLocale(locale));
    String time = format != null ? format.getTimeFormat() : lookup(locale, "time");
    return time != null ? time : jdkPattern(DateFormat.getTimeInstance(DateFormat.SHORT, validateLocale(locale)));
  }

  @Override
  public String getTimestamp(Locale locale) {
    LocaleDisplayFormat format = displayFormats.get(validateLocale(locale));
    String timestamp = format != null ? format.getTimestampFormat() : lookup(locale, "timestamp");
    return timestamp != null ? timestamp
        : jdkPattern(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, validateLocale(locale)));
  }

  @Override
  public String getTimeZone(Locale locale) {
    String timeZone = lookup(locale, "timezone");
    return timeZone != null ? timeZone : "z";
  }

  private static String jdkPattern(DateFormat format) {
    return format instanceof SimpleDateFormat ? ((SimpleDateFormat) format).toPattern() : format.toString();
  }

  @Override
  public void setArtificialAmPm(boolean artificialAmPm) {
    this.artificialAmPm = artificialAmPm;
  }

  @Override
  public boolean isArtificialAmPm() {
    return artificialAmPm;
  }

  /**
   * These patterns take the place of the ones the server sent, for their locales.
   */
  @Override
  public void setDisplayFormatsForLocales(LocaleDisplayFormat[] localeDisplayFormats) {
    displayFormats.clear();
    if (localeDisplayFormats != null) {
      for (LocaleDisplayFormat format : localeDisplayFormats) {
        displayFormats.put(format.getLocale(), format);
      }
    }
  }
}
