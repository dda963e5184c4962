package com.torneno.core.type;

import com.torneno.core.Localization;
import com.torneno.core.expr.fn.datetime.DateConstructor;
import com.torneno.core.expr.fn.datetime.TimeConstructor;
import com.torneno.core.expr.fn.datetime.TimestampConstructor;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Class that translates text to datetime values based on format.
 */
public final class ParseText {

  private static final int MILITARY = 0;
  private static final int AM = 1;
  private static final int PM = 2;
  private static final Object[] EMPTY_OBJECTS = new Object[0];
  private static final int NOT_FOUND = -1;

  private static final ConcurrentHashMap<String, Object[]> FORM_CACHE = new ConcurrentHashMap<>();
  private static final int[] FORMATSC = new int[Format.FORMATS.length];

  static {
    for (int i = 0; i < Format.FORMATS.length; i++) {
      FORMATSC[i] = Format.FORMATS[i].length();
    }
  }

  private ParseText() {}

  public static class Format {

    public static final String YYYY = "yyyy";
    public static final String YY = "yy";
    public static final String DDDD = "dddd";
    public static final String DDD = "ddd";
    public static final String DD = "dd";
    public static final String D = "d";
    public static final String HH = "hh";
    public static final String H = "h";
    public static final String HHU = "HH";
    public static final String HU = "H";
    public static final String KK = "kk";
    public static final String K = "k";
    public static final String SS = "ss";
    public static final String AMPM_UP = "AM/PM";
    public static final String AMPM_LO = "am/pm";
    public static final String AP_UP = "A/P";
    public static final String AP_LO = "a/p";
    public static final String AA = "aa";
    public static final String A = "a";
    public static final String EEEE = "EEEE";
    public static final String EEE = "EEE";
    public static final String Z = "z";
    public static final String ZZ = "zz";
    public static final String ZZZ = "zzz";
    public static final String ZZZZ = "zzzz";
    public static final String M = "m";
    public static final String MMM = "mmm";
    public static final String MMMM = "mmmm";
    public static final String MMMMM = "mmmmm";
    /**
     * Order matters: format2 takes the first entry the text starts with, so each token must come
     * before any shorter token that is its prefix ("mmmmm" before "mmmm" before "mm" before "m",
     * "yyyy" before "yy", "aa" before "a"). The second "mm" at index 8 is never hit by that scan;
     * format2's hour rewrite is the only way to reach it. Static fields initialize in textual
     * order, so this array must stay above the *_N fields that read it.
     */
    private static String [] FORMATS = { MMMMM, MMMMM.toUpperCase(), MMMM
        , MMMM.toUpperCase(), MMM, MMM.toUpperCase(), "mm" /*ambiguous*/, "MM"
        , "mm" /*ambiguous*/, M, M.toUpperCase()
        , YYYY, YY
        , DDDD, DDD, DD, D
        , HH, H, HHU, HU, KK, K
        , SS
        , AMPM_UP, AMPM_LO, "[h]", "@", AP_UP, AP_LO, ZZZZ, ZZZ, ZZ, Z
        , EEEE, EEE, AA, A, "SSS", "'h'" };
    public static final String MMMMU = "MMMM";
    public static final String MMMU = "MMM";
    public static final String MMMMMU = "MMMMM";
    public static final String MM_MONTHU = "MM";
    public static final String MM_MONTH = "mm"; // ambiguous with MM_MINUTE
    public static final String MU = "M";
    public static final String MM_MINUTE = "mm";
    public static final String HOUR_ERA = "[h]";
    public static final String HOUR_SEP = "'h'";

    public static final String SERIAL = "@";
    public static final String MS_SSS = "SSS";

    private static final int YYYY_N = getFormatNumberCode(YYYY);
    private static final int YY_N = getFormatNumberCode(YY);
    private static final int MMMMU_N = getFormatNumberCode(MMMMU);
    private static final int MMMU_N = getFormatNumberCode(MMMU);
    private static final int MMMMMU_N = getFormatNumberCode(MMMMMU);
    private static final int MM_MONTHU_N = getFormatNumberCode(MM_MONTHU);
    private static final int MU_N = getFormatNumberCode(MU);
    private static final int MMM_N = getFormatNumberCode(MMM);
    private static final int MMMM_N = getFormatNumberCode(MMMM);
    private static final int MMMMM_N = getFormatNumberCode(MMMMM);
    private static final int M_N = getFormatNumberCode(M);
    private static final int DDDD_N = getFormatNumberCode(DDDD);
    private static final int DDD_N = getFormatNumberCode(DDD);
    private static final int DD_N = getFormatNumberCode(DD);
    private static final int D_N = getFormatNumberCode(D);
    private static final int HH_N = getFormatNumberCode(HH);
    private static final int H_N = getFormatNumberCode(H);
    private static final int HHU_N = getFormatNumberCode(HHU);
    private static final int HU_N = getFormatNumberCode(HU);
    private static final int KK_N = getFormatNumberCode(KK);
    private static final int K_N = getFormatNumberCode(K);
    // "mm" is ambiguous, so its month and minute codes are fixed positions in FORMATS.
    private static final int MM_MONTH_N = 6;
    private static final int MM_MINUTE_N = 8;
    private static final int SS_N = getFormatNumberCode(SS);
    private static final int AMPM_UP_N = getFormatNumberCode(AMPM_UP);
    private static final int AMPM_LO_N = getFormatNumberCode(AMPM_LO);
    private static final int AP_UP_N = getFormatNumberCode(AP_UP);
    private static final int AP_LO_N = getFormatNumberCode(AP_LO);
    private static final int HOUR_ERA_N = getFormatNumberCode(HOUR_ERA);
    private static final int SERIAL_N = getFormatNumberCode(SERIAL);
    private static final int EEEE_N = getFormatNumberCode(EEEE);
    private static final int EEE_N = getFormatNumberCode(EEE);
    private static final int Z_N = getFormatNumberCode(Z);
    private static final int ZZ_N = getFormatNumberCode(ZZ);
    private static final int ZZZ_N = getFormatNumberCode(ZZZ);
    private static final int ZZZZ_N = getFormatNumberCode(ZZZZ);
    private static final int AA_N = getFormatNumberCode(AA);
    private static final int A_N = getFormatNumberCode(A);
    private static final int MS_SSS_N = getFormatNumberCode(MS_SSS);
    private static final int HOUR_SEP_N = getFormatNumberCode(HOUR_SEP);
    private static final int [] AMPM_ANY = { AMPM_UP_N, AMPM_LO_N, AP_UP_N, AP_LO_N, AA_N, A_N };
    /**
     * A single "m" or "M" is always a month. Minutes come only from an "mm" that format2 rewrote
     * after an hour token.
     */
    private static final int [] MONTH_ANY = { MMMMMU_N, MMMMU_N, MMMU_N, MM_MONTHU_N, MU_N, MMMMM_N
        , MMMM_N, MMM_N, MM_MONTH_N, M_N };
    private static final int [] DATE_ANY = { DDD_N, DD_N, D_N };
    private static final int [] YEAR_ANY = { YYYY_N, YY_N };
    /**
     * All hour tokens are read alike; only the presence of an AM/PM token decides between 12- and
     * 24-hour reading.
     */
    private static final int [] HOUR_ANY = { HH_N, H_N, HHU_N, HU_N, KK_N, K_N };
    private static final int [] MINUTE_ANY = { MM_MINUTE_N };
    private static final int [] SECOND_ANY = { SS_N };
    private static final int [] MS_ANY = { MS_SSS_N };
    private static final int [] HOUR_ERA_ANY = { HOUR_ERA_N };
    private static final int [] SERIAL_ANY = { SERIAL_N };
    private static final int [] UNPARSEABLE_ANY = { ZZZ_N, ZZZZ_N, DDDD_N, EEEE_N, EEE_N, Z_N, ZZ_N
        , HOUR_SEP_N };
    private static final int getFormatNumberCode(String format) {
      // "mm" has two codes, so a lookup by name is refused; MM_MONTH_N and MM_MINUTE_N fix them.
      // Other names get their first index.
      if (MM_MONTH.equals(format)) {
        throw new IllegalArgumentException("Ambiguous format: " + MM_MONTH);
      }

      for (int i = 0; i < FORMATS.length; i++) {
        if (FORMATS[i].equals(format)) {
          return i;
        }
      }
      throw new IllegalArgumentException("Unknown format: " + format);
    }

  }

  /**
   * These call format(), which uses FORM_CACHE and EMPTY_OBJECTS. Both must stay declared above,
   * since static fields initialize in textual order.
   */
  private static final Object[] FORMAT_BUILTIN1
    = format(Format.MM_MONTH + '/' + Format.DD + '/' + Format.YYYY);
  private static final Object[] FORMAT_BUILTIN2
    = format(Format.HH + ':' + Format.MM_MINUTE + ':' + Format.SS + ' ' + Format.A);
  private static final Object[] FORMAT_BUILTIN3
    = format(Format.HH + ':' + Format.MM_MINUTE + ' ' + Format.A);
  private static final Object[] FORMAT_BUILTIN4
    = format(Format.DD + '-' + Format.MM_MONTH + '-' + Format.YYYY);
  private static final Object[] FORMAT_BUILTIN5
    = format(Format.HH + ':' + Format.MM_MINUTE + ':' + Format.SS);
  private static final Object[] FORMAT_BUILTIN6
    = format(Format.HH + ':' + Format.MM_MINUTE);

  private final static Object[] FORMAT_SUPPLEMENT
    = format(Format.H + ':' + Format.MM_MINUTE + ':' + Format.SS + ' ' + Format.A);

  private final static Object[][] BUILT_IN_FORMATS = {
    FORMAT_BUILTIN1
    , FORMAT_BUILTIN2
    , FORMAT_BUILTIN3
    , FORMAT_BUILTIN4
    , FORMAT_BUILTIN5
    , FORMAT_BUILTIN6
  };

  /**
   * Reformat format string, utilizing FORM_CACHE.
   * 
   * @param format to parse
   * @return array of which are int (format codes) and string (delimiters).
   */
  private static Object[] format(String format) {
    // Two threads may both build parts for a new pattern. putIfAbsent keeps the first, and the
    // other thread switches to it, so all callers share one array per pattern and must not change
    // it. Entries are never removed.
    Object[] parts = FORM_CACHE.get(format);
    if (parts == null) {
      parts = format2(format, false);
      if (FORM_CACHE.putIfAbsent(format, parts) != null) {
        parts = FORM_CACHE.get(format);
      }
    }

    return parts;
  }

  /**
   * Reformat format string, allowing for '\' escape mechanism.
   * <p>
   * Escaped characters are denoted with '\'.
   * 
   * @param format to parse
   * @return array of which are int (format codes) and string (delimiters).
   */
  private static Object[] format2(String format, boolean foundHour) {
    // A backslash makes the next character a literal, so a backslash before h yields a delimiter,
    // not an hour; a lone trailing backslash becomes a literal itself. "mm/dd/yyyy" becomes [6,
    // "/", 15, "/", 11], with each literal character as its own element.
    if (format.isEmpty()) {
      return EMPTY_OBJECTS;
    } else if (format.charAt(0) == '\\' && format.length() > 1) {
      // next characater escaped.
      return prepend(String.valueOf(format.charAt(1)), format2(format.substring(2), foundHour));
    }

    for (int i = 0; i < Format.FORMATS.length; i++) {
      if (format.startsWith(Format.FORMATS[i])) {
        if (isInFormatNumberCodes(i, Format.HOUR_ANY)) {
          foundHour = true;
        }

        // "mm" is read as minutes only after an hour token (hh, h, HH, H, kk, k) has appeared to
        // its left, because foundHour flows only rightward. "hh:mm" gives [17, ":", 8], while
        // "mm/dd hh" keeps month code 6.
        if (i == Format.MM_MONTH_N && foundHour) {
          // mm is ambiguous. determine if mm is a month or a minute by foundHour.
          // i.e., if preceded by an hour token, then index must be the minute code.
          i = Format.MM_MINUTE_N;
        }

        Object[] parts = format2(format.substring(Format.FORMATS[i].length()), foundHour);
        return prepend(i, parts);
      }
    }

    return prepend(String.valueOf(format.charAt(0)), format2(format.substring(1), foundHour));
  }

  /**
   * Prepend single head object to tail array. 
   * 
   * @param head object to place first
   * @param tail objects to follow the head
   * @return new array holding head followed by tail
   */
  private static Object[] prepend(Object head, Object[] tail) {
    Object[] both = new Object[tail.length + 1];
    both[0] = head;
    System.arraycopy(tail, 0, both, 1, tail.length);

    return both;
  }

  /**
   * Normalize a pattern for Chinese text, which may use '-' separators or
   * year/month/day markers instead of the locale pattern's date part.
   * 
   * @param locale which the text generated with.
   * @param pattern
   * @param text
   * @return the normalized locale pattern.
   */
  public static String normalizePattern(Locale locale, String pattern, String text) {
    // Only Chinese-language locales are changed. Without 年 in the text, '/' in the pattern becomes
    // '-' when the text uses '-'.
    if (locale == null || !"zh".equals(locale.getLanguage())) {
      return pattern;
    }

    if (text.indexOf('年')  < 0) { 
      if (pattern.indexOf('/') >= 0 && text.indexOf('-') >= 0) {
        return pattern.replace('/', '-');
      } else {
        return pattern; 
      }
    }

    // The date part is rebuilt from the markers in the text, up to the first 日. Text "2022年06月09日
    // 10:46" with pattern "y/M/d H:mm" gives "yy年M月d日 H:mm". The pattern from its first space on
    // is kept as the time part. "yy" still accepts four digits, since parseYear keeps three or
    // more digits as written.
    int len = text.length();
    StringBuilder sb = new StringBuilder();
    // ignore English letter after the month or date. ex: input text is: 2022年06月09日A星期一 10:46
    for (int i = 0; i < len; i++) {
      if (text.charAt(i) == '年') {
        sb.append("yy年");
      } else if (text.charAt(i) == '月') {
        sb.append("M月");
      } else if (text.charAt(i) == '日') {
        sb.append("d日");
        break;
      }
    }
    int index = pattern.indexOf(' ');
    if (index >= 0) {
      sb.append(pattern.substring(index));
    }
    return sb.toString();
  }

  /**
   * Reformat @input string, utilizing:
   * <ul>
   *   <li>format locale</li>
   *   <li>BUILT_IN_FORMATS array.</li>
   * </ul>
   * 
   * @param text to seek to reformat according to locale and list of built in formats.
   * @param strict whether to signal a failure instead of falling back to a numeric value.
   * @return {@link Timestamp} with value according to textual input.
   * @throws {@link ParseTextSignal} when the timestamp cannot be parsed in any manner.
   */
  public static Value parse(String text, boolean strict, Session session) {
    Localization loc = EvaluationEnvironment.getLocalization();
    Locale locale = loc.validateLocale(session);

    Value value;
    // try date and timestamp in internal pattern, datetime will separate it as timestamp first.
    String tsPtn = normalizePattern(locale, loc.getTimestamp(locale), text).replace("\u202f", " ");
    try {
      return parse(text, tsPtn, session);
    } catch (Exception | ParseTextSignal e) {
      // try parse as date again.
    }

    String datePtn = normalizePattern(locale, loc.getDate(locale), text);
    try {
      return parse(text, datePtn, session);
    } catch (Exception | ParseTextSignal e) {
      // try parse as time again.
    }

    String timePtn = loc.getTime(locale);
    try {
      value = parse(text, timePtn, session);
      // A "h:mm a" pattern drops seconds: for "10:30:15 AM" the minute part is "30:15", read as
      // 30. Reparsing with "h:mm:ss a" keeps the 15 seconds. For text without seconds the reparse
      // throws, and the built-in formats take over.
      if ("h:mm a".equals(timePtn)) {
        value = parseText(text, FORMAT_SUPPLEMENT);
      }

      return value;
    } catch (Exception | ParseTextSignal e) {
      // try the built in formats.
    }

    // Try built in formats until one works.
    Throwable lastThrowable = null;
    for (Object[] format : BUILT_IN_FORMATS) {
      try {
        return parseText(text, format);
      } catch (Exception | ParseTextSignal e) {
        lastThrowable = e;
      }
    }

    // lastThrowable is the failure of the last built-in format. Without strict, Cast.parseDouble
    // reads the text, and its number becomes the timestamp.
    if (strict) {
      throw ParseTextSignal.signal(lastThrowable);
    } else {
      Double dt = Cast.parseDouble(text);
      return Type.TIMESTAMP.valueOf(dt);
    }
  }

  /**
   * Facilitate {@link #parseText(String, Object[])} by converting @format to internal 
   * parts representation.
   * 
   * @param text to seek parse value from according to @format.
   * @param format to apply to @input during parse operation.
   * @return {@link Timestamp}, that value of which is illustrated by @input and @format.
   */
  public static Value parse(String text, String format, Session session) {
    Object[] f = format(format);
    // Locale.equals compares language, country and variant, so only the bare "ar" locale takes
    // this branch. Its result is always a timestamp, even for a date-only pattern. Calendar months
    // start at 0, hence the +1.
    if (session.getLocale().equals(new Locale("ar"))) {
      Date date = EvaluationEnvironment.getPortableDateTimeFormatter().parseDate(format, session, text);
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeZone(session.getTimeZone());
      calendar.setTimeInMillis(date.getTime());
      Double dt = TimestampConstructor.timestamp(false, false, true, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
          calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
          calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND), calendar.get(Calendar.MILLISECOND));
      return Type.TIMESTAMP.valueOf(dt);
    }

    return parseText(text, f);
  }

  /**
   * Reformat @input value according to @format.
   * 
   * @param text to parse from.
   * @param format information
   * @return single event time according to parse information.
   * @throws {@link ParseTextSignal} when timestamp components cannot be assessed.
   */
  private static Value parseText(String text, Object[] format) {
    Value retval;

    // Check format
    boolean hasDates = false;
    boolean hasDateSep = false;
    for (int i = 0; i < format.length; i++) {
      // The format is rejected only when some token directly follows another and no token anywhere
      // is followed by a literal. "yyyyMMdd" gives [11, 7, 16] and is rejected; a lone "yyyy"
      // passes because its token is last.
      if (format[i] instanceof Integer) {
        if (i < format.length - 1) {
          if (format[i + 1] instanceof String) {
            hasDates = true;
            hasDateSep = true;
          } else {
            hasDates = true;
          }
        }
      }
    }

    if (hasDates && !hasDateSep) {
      // If the format does not have any separators other than format then the date
      // is ambiguous.
      throw ParseTextSignal.signal("Invalid format for parsing, must "
          + "contain at least one character between format codes.");
    }

    // Separate by format.
    Object[] inputPart = parseEach(text, format);

    // parseEach returns {code, text} pairs with literals already consumed, so there are half as
    // many parts as elements. Empty text gives no pairs and ends in the "Invalid text" signal
    // below.
    int totalParts = inputPart.length / 2;
    int[] formatParts = new int[totalParts];
    String[] timeParts = new String[totalParts];
    for (int i = 0; i < totalParts; i++) {
      formatParts[i] = (Integer) inputPart[i * 2];
      timeParts[i] = (String) inputPart[i * 2 + 1];
    }
    // Construct date
    List<Integer> [] idxByFormatNumberCode = groupIndicesByFormatNumberCode(formatParts);

    // Serial (@) format is not supported.
    if (getFirstIndexWithDesiredCode(idxByFormatNumberCode, Format.SERIAL_ANY) != NOT_FOUND) {
      throw ParseTextSignal.signal("Unsupported format code: @");
    }

    boolean hasTime;
    boolean hasDate;
    // [h] Hour cycle (elapsed hours) is only accepted together with a day.
    hasDate = NOT_FOUND
        != getFirstIndexWithDesiredCode(idxByFormatNumberCode, Format.HOUR_ERA_ANY);

    if (hasDate
        && (NOT_FOUND == getFirstIndexWithDesiredCode(idxByFormatNumberCode, Format.DATE_ANY))
        )  {
      throw ParseTextSignal.signal("Unsupported format code: " + Format.HOUR_ERA);
    }

    // Year
    int year = 0;
    // Each field takes the text of its leftmost token. Later tokens for the same field are split
    // off but ignored, as are tokens in no group such as "z", "EEEE" or "dddd".
    int firstYearIdx = getFirstIndexWithDesiredCode(idxByFormatNumberCode, Format.YEAR_ANY);
    if (firstYearIdx != NOT_FOUND) {
      year = parseYear(timeParts[firstYearIdx]);
      hasDate = true;
    }

    // Month
    int month = 0;
    int firstMonthIdx = getFirstIndexWithDesiredCode(idxByFormatNumberCode, Format.MONTH_ANY);
    if (firstMonthIdx != NOT_FOUND) {
      month = parseMonth(timeParts[firstMonthIdx]);
      hasDate = true;
    }

    // Day
    int day = 0;
    int firstDateIdx = getFirstIndexWithDesiredCode(idxByFormatNumberCode, Format.DATE_ANY);
    if (firstDateIdx != NOT_FOUND) {
      day = parseDigits(timeParts[firstDateIdx]);
      hasDate = true;
    }

    int hour = 0;
    int firstHourIdx = getFirstIndexWithDesiredCode(idxByFormatNumberCode, Format.HOUR_ANY);
    if (firstHourIdx != NOT_FOUND) {
      hour = parseDigits(timeParts[firstHourIdx]);
      hasTime = true;
    } else {
      hasTime = false;
    }

    // Minute
    int minute = 0;
    int firstMiniuteIdx = getFirstIndexWithDesiredCode(idxByFormatNumberCode, Format.MINUTE_ANY);
    if (firstMiniuteIdx != NOT_FOUND) {
      minute = parseDigits(timeParts[firstMiniuteIdx]);
      hasTime = true;
    }

    // Second
    int second = 0;
    int firstSecondIdx = getFirstIndexWithDesiredCode(idxByFormatNumberCode, Format.SECOND_ANY);
    if (firstSecondIdx != NOT_FOUND) {
      second = parseDigits(timeParts[firstSecondIdx]);
      hasTime = true;
    }

    // Millisecond
    int millisecond = 0;
    int firstMsIdx = getFirstIndexWithDesiredCode(idxByFormatNumberCode, Format.MS_ANY);
    if (firstMsIdx != NOT_FOUND) {
      millisecond = parseDigits(timeParts[firstMsIdx]);
      hasTime = true;
    }

    // AM/PM
    int millitary = MILITARY;
    int firstMidDayIdx = getFirstIndexWithDesiredCode(idxByFormatNumberCode, Format.AMPM_ANY);
    if (firstMidDayIdx != NOT_FOUND) {
      String amPmString = timeParts[firstMidDayIdx];
      // Any 'p' or 'P' in the text means PM; anything else, even text without an 'a', means AM.
      if (amPmString.contains("p") || amPmString.contains("P")) {
        millitary = PM;
      } else {
        millitary = AM;
      }
    }

    if (hasTime) {
      // AM/PM conversion
      if (millitary == AM && hour == 12) {
        hour = 0;
      } else if (millitary == PM && hour == 12) {
        hour = 12;
      } else if (millitary == PM) {
        hour = hour + 12;
      }

      // Hour 24, as from "kk", becomes 0 of the same day; the date is not advanced.
      if (hour == 24) {
        hour = 0;
      }

      // Validate results.
      if (hour < 0 || hour > 23) {
        throw ParseTextSignal.signal(String.format("Invalid hour (%s)", hour));
      } else if (minute < 0 || minute > 59) {
        throw ParseTextSignal.signal(String.format("Invalid minute (%s)", minute));
      } else if (second < 0 || second > 59) {
        throw ParseTextSignal.signal(String.format("Invalid second (%s)", second));
      }
    }

    if (hasDate) {
      // Validate result
      if (year < 0 || year > 10000) {
        throw ParseTextSignal.signal(String.format("Invalid year (%s)", year));
      } else if (month < 0 || month > 12) {
        throw ParseTextSignal.signal(String.format("Invalid month (%s)", month));
      } else if (day < 0 || day > 31) {
        throw ParseTextSignal.signal(String.format("Invalid date (%s)", day));
      } 

      if (hasTime) {
        // hasDate=true, hasTime=true => timestamp
        Double dt = TimestampConstructor.timestamp(true, true, true, year, month, day, hour
            , minute, second, millisecond);
        retval = Type.TIMESTAMP.valueOf(dt);
      } else {
        // hasDate=true, hasTime=false => date
        Integer d = DateConstructor.date(year, month, day, true);
        retval = Type.DATE.valueOf(d);
      }
    } else if (hasTime) {
      // hasDate=false, hasTime=true => time
      Integer d = TimeConstructor.time(hour, minute, second, millisecond);
      retval = Type.TIME.valueOf(d);
    } else {
      throw ParseTextSignal.signal(String.format("Invalid text for timestamp format (%s).", format));
    }

    return retval;
  }

  /**
   * Take the leading digits from @input, and compose int associated to value associated to 
   * contiguous digits.
   *  
   * @param input to get leading digits from.
   * @return int containing content of leading digits, or @int minimum value to indicate failure.
   */
  private static int parseDigits(String input) {
    int idx;
    // Only leading ASCII digits count: "09日" gives 9 and "x9" gives MIN_VALUE. A digit run above
    // Integer.MAX_VALUE makes parseInt throw NumberFormatException, which is not caught here.
    for (idx = 0; idx < input.length() && isDigit(input.charAt(idx)); ++idx);

    if (idx == 0) {
      return Integer.MIN_VALUE;
    } else {
      return Integer.parseInt(idx < input.length() ? input.substring(0, idx) : input);
    }
  }

  /**
   * Return input split along deliminters from @format.
   * <p>
   * All input must match format according to ordering of tokens. Otherwise, 
   * {@link ParseTextSignal} is thrown to indicate the ordinality of the match failure.
   * 
   * @param input
   * @return object array containing two parts of structure: {int fmt, String text} where
   *         @int code of formatter associated to piece of @text input(single) along 
   *         delimiter defined in @formats. 
   * @throws {@link ParseTextSignal} when delimiter of @format cannot be found in @input.
   */
  private static Object[] parseEach(String input, Object[] format) {
    // The format test must come first. When the last token has taken the rest of the text, input2
    // is still null and the remaining format is empty, so this returns before input is touched.
    if (format.length == 0 || input.isEmpty()) {
      return EMPTY_OBJECTS;
    }

    // left and right reference to part picked from input.
    Object left = format[0];
    Object[] formatRemainder = getNextForm(format);

    // Recurse on string and exit if left is delimiter.
    if (left instanceof String) {
      // A literal is removed by its length only; its characters are not compared with the text. If
      // the text is shorter than the literal, substring throws StringIndexOutOfBoundsException,
      // which parse catches as an Exception.
      return parseEach(input.substring(((String) left).length()), formatRemainder);
    }

    // If the delim exists in remaining format, then we need to find the string.
    String input2 = null;
    Object right;
    // A token that is last in the format, or followed only by a trailing delimiter, takes the
    // whole remaining text, and that trailing delimiter is never looked for.
    if (formatRemainder.length == 0) {
      // There is no delimiter nor further work to do.
      right = "";
    } else {
      // Only the first element after a token is searched for. The token takes everything before
      // its first occurrence, so a token's text can never contain that character.
      right = formatRemainder[0].toString(); // Delimiter
      formatRemainder = getNextForm(formatRemainder); // Next format to process
      if (formatRemainder.length > 0) {
        // There exists format for east part.
        int idx = input.indexOf(right.toString());
        if (idx == -1) {
          // The next delimiter cannot be found.
          throw ParseTextSignal.signal(
              String.format("Invalid text (%s) for format, cannot find '%s' delimiter."
                  , input, right));
        }

        input2 = input.substring(idx + right.toString().length());
        input = input.substring(0, idx); // input is now reduced to a new value
      }
    }

    // buid the parse result and append result
    Object[] res1 = { left, input };
    Object[] nextRes = parseEach(input2, formatRemainder);
    Object[] results = new Object[2 + nextRes.length];
    System.arraycopy(res1, 0, results, 0, 2);
    System.arraycopy(nextRes, 0, results, 2, nextRes.length);
    return results;
  }

  /**
   * Shift format, return next format array structure.
   * <p>
   * This method will return an empty object when passed an empty format.
   * <p>
   * This means it is safe to call recursively. 
   * 
   * @param format to shift
   * @return all but the left most format from parameter. 
   */
  private static Object[] getNextForm(Object[] format) {
    if (format.length == 0) {
      return EMPTY_OBJECTS;
    }

    // Shift format.
    Object[] formatRemainder = new Object[format.length - 1];
    System.arraycopy(format, 1, formatRemainder, 0, formatRemainder.length);
    return formatRemainder;
  }

  /**
   * Check if int @code is within array @side.
   * 
   * @param code to look for.
   * @param side to operate within.
   * @return Is @code within @side.
   */
  private static boolean isInFormatNumberCodes(int code, int[] side) {
    for (int i : side) {
      if (code == i) {
        return true;
      }
    }

    return false;
  }




  /**
   * Return {@link Format#FORMATS} grouped by index.
   * <p>
   * Common implementation used by supporting and central methods.
   * <p>
   * @param ints which indicate which parts of {@link Format#FORMATS} are present within some input.
   * @return array of lists of integers that map {@link Format#FORMATS} array by 
   *         {@link Format#FORMATS} index.
   */
  private static List<Integer> [] groupIndicesByFormatNumberCode(int[] ints) {
    /* Create a container of lists, one list for each possible match.
     * The index of the list is the same as the index of the possilbe matches. The 
     * list element is a list of of indices that match if any. */
    List<Integer> [] idxByFormatNumberCode = new List[Format.FORMATS.length];
    for (int i = 0, len = ints.length; i < len; i++) {
      int ptnMatchIdx = ints[i]; // parttern match idx found left of delimeter
      List<Integer> list = idxByFormatNumberCode[ptnMatchIdx];
      if (list == null) {
        list = new ArrayList<Integer>();
        idxByFormatNumberCode[ptnMatchIdx] = list;
      }

      list.add(i);
    }

    return idxByFormatNumberCode;
  }

  /**
   * Takes an an array of lists we are going to choose from and search for the matching index.
   * <p>
   * The inner most lists are only used to group like indices. In other words, given an index
   * from some general list its grouped by the index of all similar such as by the MMMMM
   * index, etc. Given that we have foreknowledge regarding which list index are selected
   * against, we can just find the first occurence of MMMMM, etc.
   * 
   * @return lowest index found in the lists of the desired codes, or NOT_FOUND.
   */
  private static int getFirstIndexWithDesiredCode(List<Integer>[] idxByFormatNumberCode
      , int[] desiredCodes) {
    // MAX_VALUE means "none yet". The result is the leftmost part position among all the desired
    // codes.
    int result = Integer.MAX_VALUE;

    for (int code : desiredCodes) {
      List<Integer> idxList = idxByFormatNumberCode[code];
      if (idxList != null) {
        for (int i : idxList) {
          if (i < result) {
            result = i;
          }
        }
      }
    }

    return (result == Integer.MAX_VALUE) ? NOT_FOUND : result;
  }

  /**
   * Produce a string containing the digits of input, removing all non digits.
   * 
   * @param input digits and non-digits
   * @return only the digits
   */
  private static String retainDigits(String input) {
    StringBuilder digits = new StringBuilder();
    for (int i = 0, len = input.length(); i < len; i++) {
      char c = input.charAt(i);
      if (isDigit(c)) {
        digits.append(c);
      }
    }

    return digits.toString();
  }

  /**
   * Convert a one or two digit year to a 4 digit year; longer years are kept as they are.
   * 
   * @param yrString containing one or two digits.
   * @return integer representation of expanded year notation.
   */
  private static int parseYear(String yrString) {
    int year;
    // Digits are gathered from anywhere in the text, so "'22" gives 22. Three or more digits are
    // kept as written: "022" is year 22. Text without digits, or too many digits for an int, gives
    // MIN_VALUE, which stays negative even after 2000 is added.
    String numString = retainDigits(yrString);
    try {
      year = Integer.parseInt(numString);
    } catch (NumberFormatException nfe) {
      year = Integer.MIN_VALUE;
    }

    // One or two digits are placed by the cutover: 5 becomes 2005 when 5 <= cutover, otherwise
    // 1905.
    if (3 <= numString.length()) {
      return year;
    }

    int cutover = DateConstructor.getTwoDigitYearCutover();
    if (year <= cutover) {
      year += 2000;
    } else {
      year += 1900;
    }

    return year;
  }

  /**
   * Return the structured information for the month found in some text.
   * 
   * @param input text containing month symbolic or numeric context.
   * @return integer which associates to month, or @Integer Min on failure.
   */
  private static int parseMonth(String input) {
    input = input.toLowerCase();
    int pos = 2; // Minimum length of a month name
    int len = input.length();
    // Match month names by prefix across several languages, otherwise fall back to the digits.
    if (pos < len) {
      if (startsWithAny(input, "ja", "lo", "ge", "e")) {
        return 1;
      }
      if (startsWithAny(input, "f", "sp")) {
        return 2;
      }
      // charAt(2) exists because the length exceeds 2. Any m?r start, such as "mär", is March, and
      // this check runs before the "ma"/"me" check for May.
      if (startsWithAny(input, "mar", "maa", "le", "pr") || (input.charAt(0) == 'm'
          && input.charAt(2) == 'r')) {
        return 3;
      }
      if (startsWithAny(input, "au", "ag", "oo")) {
        return 8;
      }
      if (startsWithAny(input, "a", "gr")) {
        return 4;
      }
      if (startsWithAny(input, "ma", "me", "bl", "po")) {
        return 5;
      }
      if (startsWithAny(input, "jun", "gi", "zo")) {
        return 6;
      }
      if (startsWithAny(input, "l", "jul", "ho")) {
        return 7;
      }
      if (input.startsWith("jui")) { /* juin or juillet */
        // pos + 1 < len means at least four characters, so charAt(3) exists. "jui" followed by
        // another letter falls to the digits, and months 9 to 12 are never tried for such text.
        if (pos + 1 < len) {
          char c = input.charAt(3);
          if (c == 'n') {
            return 6;
          } else if (c == 'l') {
            return 7;
          }
        }
      }
      else {
        if (startsWithAny(input, "s", "he")) {
          return 9;
        }
        if (startsWithAny(input, "o", "wij")) {
          return 10;
        }
        if (startsWithAny(input, "n", "sl")) {
          return 11;
        } else if (startsWithAny(input, "wi", "d")) {
          return 12;
        }
      }
    }
    // Text that matches no name, including numeric text like "10.", yields its digits. No digits,
    // or too many for an int, gives MIN_VALUE.
    String numStr = retainDigits(input);
    try {
      return Integer.parseInt(numStr);
    } catch (NumberFormatException nfe) {
      return Integer.MIN_VALUE;
    }
  }

  private static boolean startsWithAny(String s, String...lets) {
    for (String let : lets) {
      if (s.startsWith(let)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Does the character represent a single digit?
   * 
   * @param c is character to test.
   * @return @true of @false depending on digit or not.
   */
  private static boolean isDigit(char c) {
    // ASCII '0' to '9' only; other Unicode digits count as non-digits.
    return '0' <= c && c <= '9';
  }

}
