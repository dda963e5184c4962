package com.torneno.i18n;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This Repository used to cache the locale objects to avoid
 * creation of the same objects after every request.
 */
public final class LocaleRepository {

  /**
   * Both caches only grow. Entries are added and never removed.
   */
  private static Map<Locale, String> localeToIdMap =
      Collections.synchronizedMap(new HashMap<Locale, String>());
  private static Map<String, Locale> idToLocaleMap =
      Collections.synchronizedMap(new HashMap<String, Locale>());

  /**
   * prevent instantiation
   */
  private LocaleRepository() {
  }

  public static Locale getLocale(final String localeId) {
    if (localeId == null) {
      return null;
    }
    // A whitespace-only id gives null. Other ids are not trimmed, so " en" reaches the parser and
    // fails on its first character.
    if (localeId.trim().length() == 0) {
      return null;
    } else {
      Locale locale = idToLocaleMap.get(localeId);
      if (locale != null) {
        return locale;
      }
      // A malformed id parses to null and that null is cached. The lookup above cannot tell a
      // cached null from a miss, so the id is parsed again on every call.
      locale = parseLocaleStrict(localeId);
      idToLocaleMap.put(localeId, locale);
      return locale;
    }
  }

  public static String getLocaleId(final Locale locale) {
    if (locale == null) {
      return null;
    }
    String localeId = localeToIdMap.get(locale);
    if (localeId != null) {
      return localeId;
    }
    final String language = locale.getLanguage();
    final String country = locale.getCountry();
    final String variant = locale.getVariant();
    final boolean l = language != null && language.length() > 0;
    final boolean c = country != null && country.length() > 0;
    final boolean v = variant != null && variant.length() > 0;
    final StringBuilder result = new StringBuilder(locale.getLanguage());
    // Examples: en/US gives "en_US", country alone gives "_US", en with variant POSIX gives
    // "en__POSIX", and a variant alone gives "".
    if (c || (l && v)) {
      result.append('_').append(country); // This may just be the country.
    }
    if (v && (l || c)) {
      result.append('_').append(variant); // This is the variant.
    }

    localeId = result.toString();
    localeToIdMap.put(locale, localeId);
    return localeId;
  }

  public static Locale[] getLocales(final String[] locales) {
    if (locales == null) {
      return null;
    }
    final int count = locales.length;
    if (count == 0) {
      return null;
    }
    final List<Locale> localeList = new ArrayList<Locale>(count);
    for (int i = 0; i < locales.length; i++) {
      // A malformed entry leaves null at its index, so the result is always as long as the input.
      localeList.add(i, getLocale(locales[i]));
    }
    return localeList.toArray(new Locale[0]);
  }

  /**
   * Parses a locale id of the form language[sep country][sep variant], where the
   * language and country are two letters and the separator is '_' or '-'.
   *
   * @param localeId Format for Locale ID
   * @return the parsed locale, or null if the id is not well-formed
   */
  public static Locale parseLocaleStrict(final String localeId) {
    // locale id needs at least the two-letter language.
    final int idLength = localeId.length();
    // Shorter ids cannot hold the two-letter language. A null id has already thrown at length().
    if (idLength < 2) {
      return null;
    }
    if (!isAlphabet(localeId.charAt(0))) {
      return null;
    }
    if (!isAlphabet(localeId.charAt(1))) {
      return null;
    }
    if (idLength == 2) {
      return new Locale(localeId, "");
    } else {
      if (!isSeparator(localeId.charAt(2))) {
        return null;
      }
      if (idLength == 3) {
        return new Locale(localeId.substring(0, 2), "");
      }
    }
    // Index 3 is either a second separator, as in "en__POSIX" with variant "POSIX", or the first
    // country letter.
    final char c = localeId.charAt(3);
    if (isSeparator(c)) {
      return new Locale(localeId.substring(0, 2), "", localeId.substring(4));
    } else if (!isAlphabet(c)) {
      return null;
    }

    if (idLength < 5 || !isAlphabet(localeId.charAt(4))) {
      return null;
    }
    if (idLength == 5) {
      return new Locale(localeId.substring(0, 2), localeId.substring(3, 5));
    }
    if (!isSeparator(localeId.charAt(5))) {
      return null;
    }
    // A trailing separator, as in "en_US_", is dropped. From index 6 on, the variant is taken
    // unchecked.
    if (idLength == 6) {
      return new Locale(localeId.substring(0, 2), localeId.substring(3, 5));
    }
    return new Locale(localeId.substring(0, 2),localeId.substring(3, 5),localeId.substring(6));
  }

  private static boolean isAlphabet(final char ch) {
    return (ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z');
  }

  private static boolean isSeparator(final char ch) {
    return '_' == ch || '-' == ch;
  }

}
