/*
 * Turns an Excel-style date format string into a Java date-format pattern, filling in some fields
 * directly from a supplied date as quoted literal text. A first pass lowercases the Excel letters
 * and notes whether an AM/PM marker appears anywhere. A second pass groups runs of identical
 * characters and hands each finished run to apply, which chooses the Java letters or the literal
 * text for it. Day names for ddd, the month initial for mmmmm, elapsed hours for [h], AM/PM text,
 * zone names and the @ number are computed from the supplied date, so the returned pattern carries
 * text specific to that date. A hasH flag threads through the runs so a later mm becomes minutes,
 * and appendEscaped merges neighbouring literals into one quoted section.
 */
package com.torneno.core.util;

import com.torneno.core.Localization;
import com.torneno.core.configuration.EvaluatorFeatureToggles;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.type.Cast;
import com.torneno.core.type.string.CastDouble;

import java.sql.Time;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Holds static helpers only; the private constructor keeps it from being instantiated.
 */
public final class ExcelDateFormatConverter {
  /**
   * Passing each code through Locale puts it in the form getLanguage returns for fillerLocale, so
   * the contains check in appendAmPm compares like with like. For these languages the marker stays
   * as the Java a letter instead of fixed am/pm text.
   */
  private static final List<String> NON_AM_PM_LANGUAGES = Stream.of("ar", "ja", "sv", "zh", "he")
      .map(l -> new Locale(l).getLanguage()).collect(Collectors.toList());

  /**
   * Fetched once when the class loads and used only to recognise the locale's standard patterns;
   * the zone names in apply fetch the localization again on each call.
   */
  private static final Localization localization = EvaluationEnvironment.getLocalization();

  /**
   * One shared instance is thrown for every numeric placeholder, so its stack trace points at
   * class initialisation, not at the failing call.
   */
  private static final NumberFormatException NUMERIC_EXCEPTION = new NumberFormatException();

  private ExcelDateFormatConverter() {
  }

  /**
   * Returns an empty string when aPattern is null. Throws NumberFormatException when the pattern
   * holds a #, 0 or ? run and escapeNumberFormatting is false; when it is true those runs are
   * copied unchanged.
   */
  public static String excelPatternToDateFormatPattern(String aPattern, Locale fillerLocale, TimeZone fillerTimezone, Date fill, boolean isTimestampOnDTS,
      boolean escapeNumberFormatting, EvaluatorFeatureToggles evaluatorFeatureToggles) throws NumberFormatException {
    // A java.sql.Time, or the date type's null value, counts as time-only: the @ number, the [h]
    // hour count and zone names are then left out.
    boolean isTime = fill instanceof Time || fill.equals(Type.DATE.nullOf());
    boolean isFixLocaleQuotesEnabled = evaluatorFeatureToggles.isFixLocaleQuoteFormattingEnabled();
    // Locale quote fixing applies only with the toggle on and a pattern exactly equal to the
    // locale's standard time, timestamp or date pattern. It keeps quote runs single, leaves H
    // inside quoted sections, keeps spaces bare and copies hour runs unchanged once an hour has
    // been written.
    boolean fixLocaleQuotes = isFixLocaleQuotesEnabled && aPattern != null
        && (aPattern.equals(localization.getTime(fillerLocale)) || aPattern.equals(localization.getTimestamp(fillerLocale)) || aPattern.equals(localization.getDate(fillerLocale)));
    // The calendar carries the supplied date for the AM/PM choice, day of week, month initial, @
    // number and zone lookup.
    Calendar cal = Function.newGregorianCalendar();
    cal.setTime(fill);
    // toggles while inside a quoted literal section
    char prevSpecial = 0;
    StringBuilder pattern = new StringBuilder();
    int nValues = aPattern != null ? aPattern.length() : 0;
    int nPattern = 0;
    boolean hasAMPM = false;
    boolean hasH = false;

    // This pass converts the various Excel special characters to java special characters. The following lookup table is used:
    // D->d
    // M->m
    // Y->y
    // H->h (kept as H inside a quoted section when fixing locale quotes)
    // S->s
    // K->k
    // Z->z
    // E->e
    // everything else is preserved
    // if A or a is encountered, hasAMPM is set to true (used later)
    for (int i = 0; i < nValues; ++i) {
      char cVal = aPattern.charAt(i);
      switch (cVal) {
        case 'D':
          cVal = 'd';
          break;
        case 'M':
          cVal = 'm';
          break;
        case 'Y':
          cVal = 'y';
          break;
        // A and a keep their case so the second pass can tell am/pm from AM/PM. Because hasAMPM is
        // settled over the whole pattern, a marker even after the hours makes every hour run
        // 12-hour.
        case 'A':
        case 'a':
          hasAMPM = true;
          break;
        case 'K':
          cVal = 'k';
          break;
        case 'S':
          cVal = 's';
          break;
        case 'H':
          if (!fixLocaleQuotes || prevSpecial == 0) {
            cVal = 'h';
          }

          break;
        case 'Z':
          cVal = 'z';
          break;
        case 'E':
          cVal = 'e';
          break;
      }

      // prevSpecial flips on each quote, so it is 1 between an opening and a closing quote; a
      // doubled quote flips it twice and leaves it unchanged.
      if (cVal == '\'') {
        prevSpecial ^= 1;
      }
      pattern.append(cVal);
    }
    aPattern = pattern.toString();
    // The narrow no-break space becomes an ordinary space, so it is grouped and emitted like any
    // other space, bare under locale quote fixing.
    aPattern = aPattern.replace("\u202f", " ");
    pattern = new StringBuilder(nValues);
    nValues = aPattern.length();
    nPattern = 0;
    char prevChar = 0;
    // This pass groups runs of identical characters and converts each run to a java pattern or an escaped literal
    for (int i = 0; i < nValues + 1; ++i) {
      // The loop runs one step past the end with a zero sentinel so the last run is flushed
      // through apply. Zero also means that no run is pending.
      char cVal = i != nValues ? aPattern.charAt(i) : 0;
      // A run ends when the character changes, or right after a backslash. A backslash therefore
      // escapes exactly the one character after it, even another backslash or a repeat of the run.
      if (cVal != prevChar || prevChar == '\\') {
        // The backslash itself is dropped and the escaped character goes out as quoted literal
        // text. Resetting prevChar to zero makes the next character start a fresh run.
        if ('\\' == prevChar) {
          appendEscaped(pattern, cVal);
          nPattern = 1;
          prevChar = 0;
        } else {
          // Flushes the finished run with its length. The returned flag records whether an hour
          // field has been written so far, which decides whether a later mm means minutes.
          hasH = apply(prevChar, nPattern, pattern, hasH, hasAMPM, fillerLocale, fillerTimezone, isTimestampOnDTS, cal, escapeNumberFormatting, isTime, fixLocaleQuotes);
          // A [ run writes nothing in apply. If it opens [h], the hour count is written instead:
          // the Cast.toKDate value times 24 plus the date's hour, so 3 and 5 give 77. Moving i to
          // the ] and clearing cVal consumes both h and ], and hasH makes a following mm read as
          // minutes. Any other [ is kept as literal text.
          if (prevChar == '[') {
            if (i + 1 < aPattern.length() && aPattern.charAt(i) == 'h' && aPattern.charAt(i + 1) == ']') {
              if (fill != null) {
                i += 1;
                if (!isTime) {
                  int amount = Cast.toKDate(fill) * 24 + fill.getHours();
                  appendEscaped(pattern, Integer.toString(amount));
                }
                cVal = 0;
                hasH = true;
              }
            } else {
              appendEscaped(pattern, "[");
            }
            prevChar = cVal;
          } else if (prevChar != 'a' && prevChar != 'A') {
            prevChar = cVal;
          } else {
            // After an a or A run, the text from its last letter at i - 1 is matched against
            // am/pm, a/p and a mixed-case pair such as aA. An exact lowercase match gives
            // lowercase text; a case-insensitive match gives uppercase. The first pass turns M
            // into m, so AM/PM arrives as Am/Pm and takes the uppercase branch. With no match, one
            // uppercase marker is written and the current character starts the next run.
            int remainingPatternLength = aPattern.substring(i - 1).length();
            if (remainingPatternLength >= "am/pm".length() && aPattern.substring(i - 1, i + "am/pm".length() - 1).equals("am/pm")) {
              evaluateAmPmMatch(pattern, AmPmMatch.AMPMLOWERCASE, cal, fillerLocale);
              // i + 3, then the loop's ++i, lands one past the five-character token that began at
              // i - 1; clearing prevChar stops the token from being reread.
              i += "am/pm".length() - 2;
              cVal = 0;
              prevChar = cVal;
            } else if (remainingPatternLength >= "am/pm".length() && aPattern.substring(i - 1, i + "am/pm".length() - 1).equalsIgnoreCase("am/pm")) {
              evaluateAmPmMatch(pattern, AmPmMatch.AMPMUPPERCASE, cal, fillerLocale);
              i += "am/pm".length() - 2;
              cVal = 0;
              prevChar = cVal;
            } else if (remainingPatternLength >= "a/p".length() && aPattern.substring(i - 1, i + "a/p".length() - 1).equals("a/p")) {
              evaluateAmPmMatch(pattern, AmPmMatch.APLOWERCASE, cal, fillerLocale);
              i += "a/p".length() - 2;
              cVal = 0;
              prevChar = cVal;
            } else if (remainingPatternLength >= "a/p".length() && aPattern.substring(i - 1, i + "a/p".length() - 1).equalsIgnoreCase("a/p")) {
              evaluateAmPmMatch(pattern, AmPmMatch.APUPPERCASE, cal, fillerLocale);
              i += "a/p".length() - 2;
              cVal = 0;
              prevChar = cVal;
            } else if (remainingPatternLength >= "aa".length() && aPattern.substring(i - 1, i + "aa".length() - 1).equalsIgnoreCase("aa")) {
              evaluateAmPmMatch(pattern, AmPmMatch.AMPMUPPERCASE, cal, fillerLocale);
              i += "aa".length() - 2;
              cVal = 0;
              prevChar = cVal;
            } else {
              evaluateAmPmMatch(pattern, AmPmMatch.AMPMUPPERCASE, cal, fillerLocale);
              prevChar = cVal;
            }
          }

          // When prevChar was cleared to zero this count is ignored, because apply returns at once
          // for zero.
          nPattern = 1;
        }
      } else {
        ++nPattern;
      }
    }

    return pattern.toString();
  }

  /**
   * Maps each token style to the literal pair appendAmPm writes: am/pm, AM/PM, a/p or A/P.
   */
  private static void evaluateAmPmMatch(StringBuilder pattern, AmPmMatch match, Calendar cal, Locale fillerLocale) {
    switch (match) {
      case AMPMLOWERCASE:
        appendAmPm(pattern, "am", "pm", cal, fillerLocale);
        break;
      case AMPMUPPERCASE:
        appendAmPm(pattern, "AM", "PM", cal, fillerLocale);
        break;
      case APLOWERCASE:
        appendAmPm(pattern, "a", "p", cal, fillerLocale);
        break;
      case APUPPERCASE:
        appendAmPm(pattern, "A", "P", cal, fillerLocale);
        break;
      default:
        break;
    }
  }

  /**
   * The text is chosen from the calendar's hour of day, so 0 to 11 give amString and 14:00 gives
   * pmString. For the listed languages, or with no calendar, the Java a letter is written and the
   * marker is left to the formatter. A null locale counts as an empty language code.
   */
  private static void appendAmPm(StringBuilder pattern, String amString, String pmString, Calendar cal, Locale fillerLocale) {
    String language = fillerLocale == null ? "" : fillerLocale.getLanguage();
    if (cal == null || NON_AM_PM_LANGUAGES.contains(language)) {
      pattern.append("a");
    } else if (cal.get(Calendar.HOUR_OF_DAY) <= 11) {
      appendEscaped(pattern, amString);
    } else {
      appendEscaped(pattern, pmString);
    }
  }

  /**
   * Writes the markers for an a run beyond the one the caller writes; each pair of letters, plus
   * an odd leftover, stands for one marker. For aaa the count is 3/2 + 1 - 1 = 1, two in all; for
   * aa it is 1 + 0 - 1 = 0, one in all.
   */
  private static void appendExtraAm(StringBuilder pattern, int nPattern, Calendar cal, Locale fillerLocale) {
    if (nPattern > 1) {
      int ampmCount = nPattern / 2 + nPattern % 2 - 1;

      for (int i = 0; i < ampmCount; ++i) {
        appendAmPm(pattern, "AM", "PM", cal, fillerLocale);
      }

    }
  }

  /**
   * Within a date format pattern, append an escaped string that is not a part of the pattern syntax.
   */
  private static void appendEscaped(StringBuilder pattern, String s) {
    if (s.length() > 0) {
      int lastItemNum = pattern.length();
      // If the pattern already ends in a quote that closes a quoted section, the text goes inside
      // that quoted section, so "'ab'" plus "c" becomes "'abc'". An empty string adds nothing.
      if (lastItemNum <= 1 || !endsInQuotedSection(pattern)) {
        // A pattern of one character, even a lone quote, cannot hold a closed quoted section, so a
        // new section is opened. Otherwise the insert at length - 1 places the text just before
        // the closing quote.
        pattern.append("'").append(s).append("'");
      } else {
        pattern.insert(lastItemNum - 1, s);
      }
    }
  }

  /**
   * Within a date format pattern, append an escaped char that is not a part of the pattern syntax.
   */
  private static void appendEscaped(StringBuilder pattern, char c) {
    // Does the same merging as the String overload; a char is never empty, so no length guard is
    // needed.
    int lastItemNum = pattern.length();
    if (lastItemNum <= 1 || !endsInQuotedSection(pattern)) {
      pattern.append("'").append(c).append("'");
    } else {
      pattern.insert(lastItemNum - 1, c);
    }
  }

  /**
   * True when the pattern ends in an odd run of quotes, i.e. its last quote closes a quoted section
   * rather than completing an escaped quote.
   */
  private static boolean endsInQuotedSection(StringBuilder pattern) {
    // Counts quotes back from the end: 'ab' ends in one and is closed, x'' ends in two (an escaped
    // quote), and 'it''' ends in three (an escaped quote and then a closing one).
    int n = pattern.length();
    int run = 0;
    while (run < n && pattern.charAt(n - 1 - run) == '\'') {
      ++run;
    }
    return run % 2 == 1;
  }

  /**
   * Apply a particular dateformat pattern to a StringBuilder.
   */
  private static boolean apply(char prevChar, int nPattern, StringBuilder pattern, boolean hasH, boolean hasAMPM, Locale fillerLocale, TimeZone fillerTimezone,
      boolean isTimestampOnDTS, Calendar cal, boolean escapeNumberFormatting, boolean isTime, boolean fixLocaleQuotes) throws NumberFormatException {
    // Zero means no run is pending, at the first character or after a consumed token, so nothing
    // is written.
    if (prevChar == 0) {
      return hasH;
    } else {
      int ampmCount;
      switch (prevChar) {
        case '\'':
          // Each Excel quote normally becomes two, a Java escaped literal quote, so ' gives ''.
          // Under locale quote fixing, quotes are copied unchanged and stay section delimiters.
          ampmCount = nPattern * (fixLocaleQuotes ? 1 : 2);
          pattern.append(rep('\'', ampmCount));
          break;
        case '#':
        case '0':
        case '?':
          if (!escapeNumberFormatting) {
            throw NUMERIC_EXCEPTION;
          } else {
            pattern.append(rep(prevChar, nPattern));
          }
          break;
        case '@':
          // Writes the date's Cast.toKTimestamp number, formatted for fillerLocale, as literal
          // text.
          if (!isTime) {
            double dTimestamp = Cast.toKTimestamp(cal.getTime());
            String fmtNum = CastDouble.toString(Double.valueOf(dTimestamp), fillerLocale);
            appendEscaped(pattern, fmtNum);
          }
          break;
        case 'A':
        case 'a':
          appendExtraAm(pattern, nPattern, cal, fillerLocale);
          break;
        case 'D':
        case 'd':
          // Four or more d give EEEE. Three give the short weekday name from the bundle under
          // GENERAL_ddd_ plus the Calendar day number (1 to 7, Sunday first); a result starting
          // with ??? is replaced by the bare number. One or two stay d or dd, and longer leftovers
          // recurse, so dddddd gives EEEEdd.
          if (nPattern >= "dddd".length()) {
            pattern.append("EEEE");
            nPattern -= "dddd".length();
          } else if (nPattern == "ddd".length()) {
            String day = String.valueOf(cal.get(Calendar.DAY_OF_WEEK));
            String loc = EvaluationEnvironment.getPreparedBundle().getSystemDefinedText(fillerLocale, "GENERAL_ddd_" + day);
            if (!loc.startsWith("???")) {
              appendEscaped(pattern, loc);
            } else {
              appendEscaped(pattern, day);
            }

            nPattern -= "ddd".length();
          }

          if (nPattern >= "d".length() && nPattern <= "dd".length()) {
            pattern.append(rep('d', nPattern));
          } else if (nPattern > 0) {
            apply(prevChar, nPattern, pattern, hasH, hasAMPM, fillerLocale, fillerTimezone, isTimestampOnDTS, cal, escapeNumberFormatting, isTime, fixLocaleQuotes);
          }
          break;
        case 'E':
        case 'e':
          // E arrives as e from the first pass. Four or more give EEEE and three give EEE.
          // Leftovers above two recurse, and one or two become literal e, so eeeee gives EEEE'e'
          // and ee gives 'ee'.
          if (nPattern >= "EEEE".length()) {
            pattern.append("EEEE");
            nPattern -= "EEEE".length();
          } else if (nPattern == "EEE".length()) {
            pattern.append("EEE");
            nPattern -= "EEE".length();
          }
          if (nPattern > 2) {
            apply(prevChar, nPattern, pattern, hasH, hasAMPM, fillerLocale, fillerTimezone, isTimestampOnDTS, cal, escapeNumberFormatting, isTime, fixLocaleQuotes);
          } else {
            appendEscaped(pattern, rep('e', nPattern).toString());
          }
          break;
        case 'H':
        case 'h':
          // Once an hour has been written, locale quote fixing copies further hour runs unchanged.
          // Otherwise two letters give hh when the pattern has a marker or HH when it does not,
          // and one gives h or H. Longer runs recurse two at a time, so hhhhh without a marker
          // gives HHHHH.
          boolean fallbackToPreviousBehavior = fixLocaleQuotes && hasH;
          if (nPattern >= "hh".length() && !fallbackToPreviousBehavior) {
            pattern.append(hasAMPM ? "hh" : "HH");
            nPattern -= "hh".length();
          }
          if (nPattern == "h".length() && !fallbackToPreviousBehavior) {
            pattern.append(hasAMPM ? "h" : "H");
          } else if (fallbackToPreviousBehavior) {
            pattern.append(rep(prevChar, nPattern));
          } else if (nPattern > 0) {
            apply(prevChar, nPattern, pattern, true, hasAMPM, fillerLocale, fillerTimezone, isTimestampOnDTS, cal, escapeNumberFormatting, isTime, fixLocaleQuotes);
          }
          hasH = true;
          break;
        case 'K':
        case 'k':
          // K arrives as k; runs become kk and k the way hours do, and they also count as an hour
          // for a later mm.
          if (nPattern >= "kk".length()) {
            pattern.append("kk");
            nPattern -= "kk".length();
          }
          if (nPattern == "k".length()) {
            pattern.append("k");
          } else if (nPattern > 0) {
            apply(prevChar, nPattern, pattern, true, hasAMPM, fillerLocale, fillerTimezone, isTimestampOnDTS, cal, escapeNumberFormatting, isTime, fixLocaleQuotes);
          }
          hasH = true;
          break;
        case 'M':
        case 'm':
          // Five or more m give the first letter of the month name for fillerLocale as literal
          // text, three or four give MMM or MMMM, and two give mm after an hour has been written,
          // else MM. hasH only looks back, so in hh:mm the mm is minutes but in mm:hh it is a
          // month. A lone leftover m becomes M; mmmmmmm gives the initial followed by mm or MM.
          if (nPattern >= "mmmmm".length()) {
            String[] months = (new DateFormatSymbols(fillerLocale)).getMonths();
            char firstChar = months[cal.get(Calendar.MONTH)].charAt(0);
            appendEscaped(pattern, firstChar);
            nPattern -= "mmmmm".length();
          } else if (nPattern > "mm".length()) {
            pattern.append(rep('M', nPattern));
            nPattern = 0;
          } else if (nPattern == "mm".length()) {
            pattern.append(hasH ? "mm" : "MM");
            nPattern -= "mm".length();
          }
          if (nPattern == 1) {
            pattern.append("M");
          } else if (nPattern > 0) {
            apply(prevChar, nPattern, pattern, hasH, hasAMPM, fillerLocale, fillerTimezone, isTimestampOnDTS, cal, escapeNumberFormatting, isTime, fixLocaleQuotes);
          } else {
            pattern.append(rep('m', nPattern));
          }
          break;
        case 'S':
        case 's':
          // Two or more s give ss. A lone s, alone or left over, is written as literal s, so sss
          // gives ss's'.
          if (nPattern >= "ss".length()) {
            pattern.append("ss");
            nPattern -= "ss".length();
          }
          if (nPattern == 1) {
            appendEscaped(pattern, "s");
          } else if (nPattern > 0) {
            apply(prevChar, nPattern, pattern, hasH, hasAMPM, fillerLocale, fillerTimezone, isTimestampOnDTS, cal, escapeNumberFormatting, isTime, fixLocaleQuotes);
          }
          break;
        case 'Y':
        case 'y':
          // Four or more y give yyyy and two or three give yy. A lone leftover y is literal, so
          // yyy gives yy'y' and y alone gives 'y'.
          if (nPattern >= "yyyy".length()) {
            pattern.append("yyyy");
            nPattern -= "yyyy".length();
          } else if (nPattern >= "yy".length()) {
            pattern.append("yy");
            nPattern -= "yy".length();
          }
          if (nPattern == 1) {
            appendEscaped(pattern, "y");
          } else if (nPattern > 0) {
            apply(prevChar, nPattern, pattern, hasH, hasAMPM, fillerLocale, fillerTimezone, isTimestampOnDTS, cal, escapeNumberFormatting, isTime, fixLocaleQuotes);
          }
          break;
        case 'Z':
        case 'z':
          // A literal space always comes first, even for time-only values where no name follows.
          // Four or more z call formatTimeZone with the flag true and fewer with it false, for
          // fillerTimezone at the calendar's instant. A leftover after four recurses and so adds
          // another space.
          appendEscaped(pattern, ' ');
          if (!isTime) {
            if (nPattern >= "zzzz".length()) {
              appendEscaped(pattern, EvaluationEnvironment.getLocalization().formatTimeZone(fillerTimezone, fillerLocale, true, isTimestampOnDTS, cal.getTimeInMillis()));
              nPattern -= "zzzz".length();
            } else if (nPattern >= "z".length()) {
              appendEscaped(pattern, EvaluationEnvironment.getLocalization().formatTimeZone(fillerTimezone, fillerLocale, false, isTimestampOnDTS, cal.getTimeInMillis()));
              nPattern = 0;
            }

            if (nPattern > 0) {
              apply(prevChar, nPattern, pattern, hasH, hasAMPM, fillerLocale, fillerTimezone, isTimestampOnDTS, cal, escapeNumberFormatting, isTime, fixLocaleQuotes);
            }
          }
          break;
        // Nothing is written here; the caller decides whether [ opens [h] or is literal.
        case '[':
          break;
        default:
          // Any other run is literal text, merged into a preceding quoted section; under locale
          // quote fixing, spaces stay bare.
          if (fixLocaleQuotes && prevChar == ' ') {
            pattern.append(rep(prevChar, nPattern));
          } else {
            appendEscaped(pattern, rep(prevChar, nPattern).toString());
          }
          break;
      }

    }

    return hasH;
  }

  /**
   * A count of zero gives an empty string, which appendEscaped then ignores.
   */
  private static String rep(final char c, final int count) {
    final char[] chars = new char[count];
    for (int i = 0; i < count; i++) {
      chars[i] = c;
    }
    return new String(chars);
  }

  /**
   * Chosen by the caller from the matched token, then mapped to literal pairs in
   * evaluateAmPmMatch.
   */
  private enum AmPmMatch {
    AMPMLOWERCASE, AMPMUPPERCASE, APUPPERCASE, APLOWERCASE
  }

}
