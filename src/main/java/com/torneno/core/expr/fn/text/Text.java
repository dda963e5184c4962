/*
 * Implements the "text" expression function, which renders a value through a spreadsheet-style
 * format string. op reads the format, takes the session, localization and date formatter from the
 * context, and hands them to format. format looks through nested Variant wrappers to find the
 * stored type. It sends time values to timeToText, date values to dateToText, and casts every
 * other value to a timestamp with timezone for timestampWithTimeZoneToText. If the timestamp
 * pattern cannot be converted, the value is formatted as a number through SimpleText, using the
 * color and number formatters nested here.
 */
package com.torneno.core.expr.fn.text;

import com.torneno.core.Localization;
import com.torneno.core.Structure;
import com.torneno.core.configuration.EvaluatorFeatureToggles;
import com.torneno.core.data.TimestampWithTimezone;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.fn.datetime.ToGMT;
import com.torneno.core.expr.portable.PortableDateTimeFormatter;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.DateTimeUtils;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.common.Tolerance;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.portable.environment.ExpressionEnvironment;
import com.torneno.core.structure.StructureTypes;
import com.torneno.core.type.Cast;
import com.torneno.core.util.ExcelDateFormatConverter;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class Text extends PublicSignature {
  public static final String FN_NAME = "text";
  private static final long serialVersionUID = 1L;
  /**
   * A single shared formatter is handed to SimpleText on each numeric fallback; it holds no
   * per-call state.
   */
  private static final TextColorFormatter FORMATTER = new TextColorFormatter();
  /**
   * COLOR_NAMES and COLOR_VALUES are parallel arrays: the name at index i maps to the value at the
   * same index, so both must keep the same order and length.
   */
  private static String[] COLOR_NAMES = {
    "black", "blue", "cyan", "green", "magenta", "red", "white", "yellow",
    "aqua",  "fuschia",   "gray",  "lime",   "maroon",   "navy", "olive", "purple",
    "silver", "teal"
  };
  private static String[] COLOR_VALUES = {
    "#000000", "#0000FF", "#00FFFF", "#00FF00", "#FF00FF", "#FF0000", "#FFFFFF", "#FFFF00",
    "#00FFFF", "#FF00FF", "#808080", "#00FF00", "#800000", "#000080", "#808000", "#800080",
    "#c0c0c0", "#008080"
  };
  /**
   * Maps lowercase color names to values and is filled once by the static block below.
   * TextColorFormatter lowercases its input before the lookup, so the keys must stay lowercase.
   */
  static Map<String, String> COLORS;

  static {
    COLORS = new HashMap<String, String>();
    // The loop bound comes from the names array, so the values array needs at least as many
    // entries.
    for (int i = 0; i < COLOR_NAMES.length; i++) {
      COLORS.put(COLOR_NAMES[i], COLOR_VALUES[i]);
    }
  }


  public Text() {
    // The first argument accepts a value of any type, the second is the format string, and the
    // result is a string.
    super(Type.STRING, new Type[] { Type.VARIANT, Type.STRING });
  }

  /**
   * Each argument is cast to its signature type, except that timestamp-with-timezone values pass
   * through untouched. This keeps their zone intact, because format reads that zone via
   * getTimeZone instead of the session zone.
   */
  protected Value checkParameterType(Value v, int index, TalsatraScriptContext ctx) {
    Type pType = getSignature()[index];
    // All the other types self-cast correctly, but just want to
    // pass in Timestamp without change, so check for that one here.
    if (v.getType().equals(Type.TIMESTAMP_WITH_TZ)) {
      return v;
    } else if (!pType.equals(v.getType())) {
      return pType.cast(v, ctx.getSession());
    } else {
      return v;
    }
  }

  protected Value op(boolean[] nulls, Value[] params, TalsatraScriptContext ctx) {
    String formatString = (String)params[1].getValue();

    // A null format yields a null string, not an empty one, and the value argument is not
    // inspected.
    if (formatString == null)
      return Type.STRING.valueOf(null);

    Session session = ctx.getSession();
    ExpressionEnvironment loadedExpressionEnvironment = ctx.getExpressionEnvironment();
    Localization localization = loadedExpressionEnvironment.getLocalization();
    final PortableDateTimeFormatter dateTimeFormatter = loadedExpressionEnvironment.getPortableDateTimeFormatter();
    return Type.STRING.valueOf(format(params[0], formatString, session, localization, dateTimeFormatter));
  }

  /**
   * Any InvalidTypeException raised by the casts below is rethrown as a FunctionException whose
   * message is prefixed with "Invalid type: ".
   */
  public static String format(Value param, String formatString, final Session session, final Localization localization, final PortableDateTimeFormatter dateTimeFormatter) {
    // If it is a variant we want to peek at the inside to see what type it is
    try {
      Type inType = null;
      Object inValue = param.getValue();
      if ( inValue instanceof Variant ) {
        Variant v = Variant.class.cast(inValue);

        Object inner = v.getValue();
        // A Variant can wrap another Variant, so unwrapping continues to the innermost one; its
        // foundation type then decides the route.
        while ( inner instanceof Variant ) {
          v = (Variant)inner;
          inner = v.getValue();
        }

        inType = v.getType().getFoundation();
      }
      else
        inType = param.getType();

      if (Type.TIME.equals(inType)) {
        return timeToText(formatString,
                          Integer.class.cast(Type.TIME.castStorage(param, session)),
                          session, localization, dateTimeFormatter);
      }
      // A date with timezone takes the plain-date route: it is cast to DATE storage, an integer
      // day count, so its zone plays no part here.
      if (Type.DATE.equals(inType) || Type.DATE_WITH_TZ.equals(inType)) {
        return dateToText(formatString,
                          Integer.class.cast(Type.DATE.castStorage(param, session)),
                          session, localization, dateTimeFormatter);
      }

      // All remaining types, numbers and strings included, are cast to a timestamp with timezone.
      // The zone carried by that value, not the session zone, drives the conversion below.
      TimestampWithTimezone tstz = TimestampWithTimezone.class.cast(Type.TIMESTAMP_WITH_TZ.castStorage(param, session));
      TimeZone tz = tstz.getTimeZone();
      return timestampWithTimeZoneToText(formatString, tstz.getTimestamp(), session, localization, dateTimeFormatter, tz);
    } catch (InvalidTypeException e) {
      throw new FunctionException("Invalid type: " + e.getMessage(), e);
    }
  }

  /**
   * Returns the section before the first ';', e.g. "mm/dd;[Red]x" gives "mm/dd"; a format without
   * ';' comes back whole. Only the date and time routes call this.
   */
  private static String getPositiveFormat(String format) {
    int i = format.indexOf(";");
    if (-1 != i) {
      return format.substring(0, i);
    }
    return format;
  }

  private static String timeToText(String format, Integer millisecondsInt, Session ctx, final Localization localization, final PortableDateTimeFormatter dateTimeFormatter) {
    // A null value or Integer.MIN_VALUE is rendered as an empty string.
    if (millisecondsInt == null || millisecondsInt.equals(Integer.MIN_VALUE)) {
      return "";
    }

    Time time = Cast.toJavaTime(millisecondsInt);
    Locale l = localization.validateLocale(ctx);
    format = getPositiveFormat(format);
    TimeZone tz = ctx.getTimeZone();

    // Feature toggles come from the script context's environment when the session is a
    // TalsatraScriptContext; otherwise they come from the global EvaluationEnvironment provider.
    // The date and timestamp routes resolve them the same way.
    EvaluatorFeatureToggles featureToggles = ((ctx instanceof TalsatraScriptContext) ?
                                              ((TalsatraScriptContext) ctx).getExpressionEnvironment().getEvaluatorFeatureTogglesProvider() :
                                              EvaluationEnvironment.getEvaluatorFeatureTogglesProvider()).getFeatureToggles();

    // The format is converted to a Java pattern using the locale, the session zone and this time's
    // daylight-saving flag, and then applied to the same time.
    return dateTimeFormatter.formatLocalDateTime(ExcelDateFormatConverter.excelPatternToDateFormatPattern(format, l, tz, time,
                    isTimestampOnDayLightSaving(time, tz), true, featureToggles), l, time);
  }

  private static String dateToText(String format, Integer daysInt, final Session ctx, final Localization localization, final PortableDateTimeFormatter dateTimeFormatter) {
    if (daysInt == null || daysInt.equals(Integer.MIN_VALUE)) {
      return "";
    }

    // Day counts that fail validateKTimeStamp return a readable message, "Date out of range (N)"
    // with N the floored count, instead of a date.
    if (!Cast.validateKTimeStamp(daysInt.intValue())) {
      return "Date out of range (" + Tolerance.floor(daysInt.intValue()) + ")";
    }

    Date d = Cast.toJavaDate(daysInt);
    Locale l = localization.validateLocale(ctx);
    format = getPositiveFormat(format);
    TimeZone tz = ctx.getTimeZone();

    EvaluatorFeatureToggles featureToggles = ((ctx instanceof TalsatraScriptContext) ?
                                              ((TalsatraScriptContext) ctx).getExpressionEnvironment().getEvaluatorFeatureTogglesProvider() :
                                              EvaluationEnvironment.getEvaluatorFeatureTogglesProvider()).getFeatureToggles();

    return dateTimeFormatter.formatLocalDateTime(ExcelDateFormatConverter.excelPatternToDateFormatPattern(format, l, tz, d,
                    isTimestampOnDayLightSaving(d, tz), true, featureToggles), l, d);
  }

  /**
   * Returns true only when the zone observes daylight time at all and the given instant falls
   * inside it.
   */
  private static final boolean isTimestampOnDayLightSaving(java.util.Date ts, TimeZone timeZone) {
    Calendar tsCal = newGregorianCalendar();
    tsCal.setTime(ts);

    return timeZone.useDaylightTime() && timeZone.inDaylightTime(tsCal.getTime());
  }

  private static String timestampWithTimeZoneToText(String format, Double timestamp, Session ctx, final Localization localization, final PortableDateTimeFormatter dateTimeFormatter, TimeZone tz) {
    // Convert for local display
    Double gmtTimestamp = null;
    // Null or NaN returns an empty string; the check comes first because the shift and conversions
    // below unbox the value.
    if (timestamp == null || Double.isNaN(timestamp)){
      return "";
    }

    // The shifted value, gts, is what gets formatted; the unshifted ts is only used for the
    // daylight-saving check.
    gmtTimestamp = ToGMT.add(timestamp, tz);
    Timestamp ts = DateTimeUtils.toJavaUnroundedTimestamp(timestamp);
    Timestamp gts = DateTimeUtils.toJavaUnroundedTimestamp(gmtTimestamp);

    // Round to nearest second
    ts.setTime(round(ts.getTime()));
    // Both instants are rounded to whole seconds so that fractional seconds never show, e.g.
    // 12:00:00.600 becomes 12:00:01.
    gts.setTime(round(gts.getTime()));

    Locale l = localization.validateLocale(ctx);
    String excelFormat = null;
    boolean isTimestampOnDayLightSaving = isTimestampOnDayLightSaving(ts, tz);


    EvaluatorFeatureToggles featureToggles = ((ctx instanceof TalsatraScriptContext) ?
                                              ((TalsatraScriptContext) ctx).getExpressionEnvironment().getEvaluatorFeatureTogglesProvider() :
                                              EvaluationEnvironment.getEvaluatorFeatureTogglesProvider()).getFeatureToggles();

    // Unlike the date and time routes, the full format, including any ';' sections, is converted
    // here. A NumberFormatException falls back to numeric formatting of the original, unshifted
    // timestamp.
    try {
        // convert excel format to Java date/time format
        excelFormat = ExcelDateFormatConverter.excelPatternToDateFormatPattern(format, l, tz, gts, isTimestampOnDayLightSaving, false, featureToggles);
    } catch (NumberFormatException e) {
        // It's probably a miss-formatted number format
        return doubleToText(format, timestamp, ctx, localization);
    }

    // Reject timestamps outside the supported range
    if (!Cast.validateKTimeStamp(gmtTimestamp.doubleValue())) {
      // The range check runs after the pattern conversion, so a pattern that fails to convert
      // takes the numeric fallback even when the value is out of range; the check uses the shifted
      // value.
      return "Date out of range (" + com.torneno.core.expr.portable.common.Tolerance.floor(gmtTimestamp) + ")";
    }

    return dateTimeFormatter.formatLocalTimestamp(excelFormat, l, gts);
  }

  /**
   * Adds half a second, then integer-divides, e.g. 1499 gives 1000 and 1500 gives 2000. Java
   * division truncates toward zero, so -1600 gives -1000.
   */
  private static long round(long ts) {
    return ((ts + 500L) / 1000L) * 1000L;
  }

  /**
   * Returns a copy, so changes to the result cannot reach the shared arrays behind COLORS.
   */
  public static String[] getColorNames() {
    return COLOR_NAMES.clone();
  }

  public static String[] getColorValues() {
    return COLOR_VALUES.clone();
  }

  public Structure analyze(StructureBindings ctx, String[] propertyPath, Structure... parameters) {
    // The result structure allows either a string or a list of strings.
    return new StructureTypes(Type.STRING, Type.LIST_OF_STRING);
  }

  private static class TextColorFormatter implements SimpleText.ColorFormatter {
    /**
     * Writes an opening font tag into sbLeft and the matching closing tag into sbRight, so the
     * formatted text ends up wrapped between them.
     */
    public void format(StringBuilder sbLeft, StringBuilder sbRight, String color, String format) {
      String color_l = color.toLowerCase();
      // Named colors are matched without regard to case, through the lowercased copy.
      String hexColor = COLORS.get(color_l);
      if (hexColor != null) {
        sbLeft.append("<font color=\"").append(hexColor).append("\">");
        sbRight.append("</font>");
      } else {
        // Try to parse that hex value; if not, fail and swap it back
        if (color.length() == 7 && color.charAt(0) == '#') {
          StringBuilder ch = new StringBuilder("#");
          for (int i=1; i < color.length(); ++i) {
            char c = color_l.charAt(i);
            // The digits are tested on the lowercased copy, so 'A'-'F' pass the 'a'-'f' range; a
            // non-hex character aborts at once.
            if (c < 'a' || c > 'f') {
              if (c < '0' || c > '9') {
                sbLeft.append('[').append(color).append(']');
                return;
              }
            }
            ch.append(color.charAt(i));
          }
          sbLeft.append("<font color=\"").append(ch.toString()).append("\">");
          sbRight.append("</font>");
        } else {
          sbLeft.append('[').append(color).append(']');
        }
      }
    }
  }

  private static String doubleToText(String format, Double value, Session ctx, Localization localization) {
    // Each call builds a new number formatter holding the session locale's decimal and grouping
    // separators.
    return SimpleText.doubleToText(format, value, FORMATTER, new TextNumberFormatter(ctx, localization));
  }

  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }

  private static class TextNumberFormatter implements SimpleText.NumberFormatter {
    /**
     * Every comparison goes through Tolerance.doubleEquals, so near-equal values count as equal:
     * lt and gt require inequality, while let and get accept it.
     */
    private static final SimpleText.Criteria criteria = new SimpleText.Criteria() {
      public boolean eq(double a, double b) { return Tolerance.doubleEquals(a, b); }
      public boolean ne(double a, double b) { return !Tolerance.doubleEquals(a, b); }
      public boolean let(double a, double b) { return Tolerance.doubleEquals(a, b) || (a < b); }
      public boolean lt(double a, double b) { return !Tolerance.doubleEquals(a, b) && (a < b); }
      public boolean get(double a, double b) { return Tolerance.doubleEquals(a, b) || (a > b); }
      public boolean gt(double a, double b) { return !Tolerance.doubleEquals(a, b) && (a > b); }
    };
    private final String decimal, grouping;

    public TextNumberFormatter(Session ctx, Localization localization) {
      decimal = localization.getDecimal(ctx.getLocale());
      grouping = localization.getGrouping(ctx.getLocale());
    }

    public String format(String fmt, Double d) {
      // The pattern is applied to the absolute value, so the output of this method never carries
      // the value's minus sign.
      return new DecimalFormat(fmt).format(Math.abs(d.doubleValue()));
    }

    public String getDecimal() {
      return decimal;
    }

    public String getGrouping() {
      return grouping;
    }

    public SimpleText.Criteria getCriteria() {
      return criteria;
    }

    public int toleranceFloor(double d) {
      return Tolerance.floor(d);
    }

    public double toleranceMod(double a, double b) {
      return Tolerance.mod(a, b);
    }
  }
}
