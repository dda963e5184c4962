/*
 * Shifts a timestamp by a time zone's offset, adding or subtracting it according to the Operation
 * passed to the constructor. eval substitutes the context's time zone id when only the timestamp
 * is given. op then reads the second argument in a fixed order: first as a zone id, then as
 * "GMT+hh:mm" or "+hh:mm", then as a whole number of minutes. Zone shifts go through
 * addOrSubtractCalendar, which applies the raw offset plus DST savings in milliseconds, while
 * offset shifts add minutes directly. The public static overloads expose the same zone conversion
 * to callers holding a double, a Date, a TimeZone or a zone id.
 */
package com.torneno.core.expr.fn.datetime;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.type.Cast;
import com.torneno.core.type.timestamp_with_tz.Timezones;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class DatetimeAddition extends PublicSignature {
 
  private static final long serialVersionUID = 1L;

  public final static int NASD = 0;
  public final static int DEFAULT = NASD;
  public final static int ACTUAL_ACTUAL = 1;
  public final static int ACTUAL_360 = 2;
  public final static int ACTUAL_365 = 3;
  public final static int EUROPEAN_30_360 = 4;

  /**
   * Captures three groups in order, sign, two-digit hours and two-digit minutes, which is the
   * order offsetMatcherToMinutes reads them in.
   */
  private static final String OFFSET_PATTERN_STRING = "([+-])([0-9]{2}):([0-9]{2})";
  
  /**
   * Default second argument; op tests it by reference (!=), so it can tell an omitted argument
   * from a null string passed in explicitly.
   */
  private static final Value SENTINEL_VALUE = Type.STRING.valueOf(null);
  /**
   * The (?i) flag makes the "gmt" prefix case-insensitive, so "GMT+05:30" and "gmt-01:00" both
   * match; the anchors reject any surrounding text.
   */
  private static final Pattern GMT_OFFSET_PATTERN = Pattern.compile("^(?i)gmt" + OFFSET_PATTERN_STRING + "$");
  private static final Pattern OFFSET_PATTERN = Pattern.compile("^" + OFFSET_PATTERN_STRING + "$");

  private final Operation operation;

  public DatetimeAddition(Operation operation) {
    super(Type.TIMESTAMP, new Type[] {Type.TIMESTAMP, Type.STRING});
    setDefaultParameters(null, SENTINEL_VALUE);
    this.operation = operation;
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] params, TalsatraScriptContext context) throws ScriptException {
    // With a single argument the context's time zone id is filled in, so op always receives two
    // values.
    if (params.length == 1) {
      params = new Value[] {params[0], Type.STRING.valueOf(context.getTimeZoneID())};
    } else if (params.length > 1) {
      Value v = params[1];
      // Only a null whose type is not STRING is rejected here; a null string reaches op, which
      // returns a null timestamp unless it is the sentinel.
      if (!Type.STRING.equals(v.getType()) && v.isNull()) {
        throw new IllegalArgumentException("Second parameter (timezone or offset in minutes) cannot be null.");
      }
    }
    return super.eval(evalPath, params, context);
  }

  @Override
  protected Value op(boolean[] scalar, Value[] params, TalsatraScriptContext context) throws ScriptException {
    boolean returnNull = params[0].isNull() || params[1].isNull();

    if (returnNull) {
      // A null timestamp gives a null result. A null second argument does too, unless it is
      // still the default sentinel.
      if (params[0].isNull() || params[1] != SENTINEL_VALUE) {
        return Type.TIMESTAMP.valueOf(null);
      }
      // if the second parameter is not present, use the context timezone id as default id.
      params[1] = Type.STRING.valueOf(context.getTimeZoneID());
    }

    Double timestamp = (Double)params[0].getValue();
    String timezone = (String)params[1].getValue();
    
    Double newValue;

    // A valid zone id takes precedence, so a string is tried as an offset pattern only after it
    // fails as an id.
    if (Timezones.isValidId(timezone)){
      TimeZone tz = Timezones.getTimeZone(timezone);
      newValue = addOrSubtract(timestamp, tz, this.operation);
    }
    else {
      //also attempt to interpret timezone as offset if we were unable to interpret as TimezoneId
      Matcher gmtOffsetMatcher = GMT_OFFSET_PATTERN.matcher(timezone);
      if (gmtOffsetMatcher.matches()) {
        int minutes = offsetMatcherToMinutes(gmtOffsetMatcher);
        newValue = addOrSubtract(timestamp, minutes, this.operation);
      } else {
        Matcher offsetMatcher = OFFSET_PATTERN.matcher(timezone);
        if (offsetMatcher.matches()) {
          int minutes = offsetMatcherToMinutes(offsetMatcher);
          newValue = addOrSubtract(timestamp, minutes, this.operation);
        } else {
          try {
            // A bare integer string counts as minutes, e.g. "90" shifts by 90 minutes; any other
            // text ends in IllegalArgumentException.
            int offset = Integer.parseInt(timezone);
            newValue = addOrSubtract(timestamp, offset, this.operation);
          } catch (NumberFormatException e1) {
            throw new IllegalArgumentException("Unknown timezone id: " + timezone);
          }
        }
      }
    }
    return Type.TIMESTAMP.valueOf(newValue) ;
  }

  private static int offsetMatcherToMinutes(Matcher matcher) {
    return toMinutes(matcher.group(1), matcher.group(2), matcher.group(3));
  }

  /**
   * Example: ("-", "05", "30") gives t = 300 and millis = 330 * 60000 = 19,800,000; dividing by
   * 60000 returns 330, negated to -330.
   */
  private static int toMinutes(final String unit, final String hours, final String minutes) {
    final boolean isNegative = "-".equals(unit);
    final int t = (Integer.parseInt(hours) * 60);
    final int millis = ((t) + Integer.parseInt(minutes)) * 60000;
    return isNegative ? -(millis / 60000) : (millis / 60000);
  }

  public static Double addOrSubtract(final double timestamp, final TimeZone tz, final Operation operation) {
    return addOrSubtract(Cast.toJavaTimestamp(timestamp), tz, operation);
  }

  public static Double add(final double timestamp, final TimeZone tz) {
    return addOrSubtract(timestamp, tz, Operation.ADDITION);
  }

  public static Double subtract(final double timestamp, final TimeZone tz) {
    return addOrSubtract(timestamp, tz, Operation.SUBTRACTION);
  }

  public static Double addOrSubtract(final Date input, final TimeZone tz, final Operation operation) {
    return Cast.toKTimestamp(addOrSubtractCalendar(input, tz, operation).getTime());
  }

  public static Double add(final Date input, final TimeZone tz) {
    return addOrSubtract(input, tz, Operation.ADDITION);
  }

  public static Double subtract(final Date input, final TimeZone tz) {
    return addOrSubtract(input, tz, Operation.SUBTRACTION);
  }

  public static Double addOrSubtract(final Date input, final String timezoneid, final Operation operation) {
    return Cast.toKTimestamp(addOrSubtractCalendar(input, Timezones.getTimeZone(timezoneid), operation).getTime());
  }

  public static Double add(final Date input, final String timezoneid) {
    return addOrSubtract(input, timezoneid, Operation.ADDITION);
  }

  public static Double subtract(final Date input, final String timezoneid) {
    return addOrSubtract(input, timezoneid, Operation.SUBTRACTION);
  }

  public static Calendar addOrSubtractCalendar(final Date input, final String timezoneid, final Operation operation) {
    return addOrSubtractCalendar(input, Timezones.getTimeZone(timezoneid), operation);
  }

  public static Calendar addCalendar(final Date input, final String timezoneid) {
    return addOrSubtractCalendar(input, timezoneid, Operation.ADDITION);
  }

  public static Calendar subtractCalendar(final Date input, final String timezoneid) {
    return addOrSubtractCalendar(input, timezoneid, Operation.SUBTRACTION);
  }

  /**
   * A null tz returns the calendar set to the input unchanged; otherwise the shift is applied in
   * milliseconds.
   */
  public static Calendar addOrSubtractCalendar(final Date input, final TimeZone tz, final Operation operation) {
    Calendar calendar = newGregorianCalendar();
    calendar.setTime(input);
    if (tz != null) {
      int rawOffset = tz.getRawOffset();
      if (operation == Operation.SUBTRACTION && tz.useDaylightTime()) {
        // if tz uses dst.
        //
        // subtracting durations in local time presents an ambiguity problem when getDSTSavings > rawOffset.
        // To resolve the ambiguity, we must first assume standard time and check whether that conforms to the
        // DST rules. If not, then we add back the DST offset.

        // get the offset for the implied non dst time given the rawOffset and savings:
        int notDstOffset = rawOffset;
        int offset = getOffset(notDstOffset, operation);

        // Subtracting first removes both the raw offset and the DST savings; if the shifted
        // instant is not in daylight time, the savings are added back. Example: raw 3,600,000 and
        // savings 3,600,000 give -7,200,000, which ends as -3,600,000 net outside DST.
        calendar.add(Calendar.MILLISECOND, offset - tz.getDSTSavings());
        if (!tz.inDaylightTime(calendar.getTime())) {
          calendar.add(Calendar.MILLISECOND, tz.getDSTSavings());
        }
      } else {
        // can simply add up the offsets here
        int offset = rawOffset;

        // This branch covers addition and zones without DST, and it tests DST at the input instant
        // before shifting; e.g. raw +1h in DST adds 2h.
        if (tz.useDaylightTime() && tz.inDaylightTime(calendar.getTime())) {
          offset += tz.getDSTSavings();
        }
        calendar.add(Calendar.MILLISECOND, getOffset(offset, operation));
      }
    }
    return calendar;
  }

  public static Calendar addCalendar(final Date input, final TimeZone tz) {
    return addOrSubtractCalendar(input, tz, Operation.ADDITION);
  }

  public static Calendar subtractCalendar(final Date input, final TimeZone tz) {
    return addOrSubtractCalendar(input, tz, Operation.SUBTRACTION);
  }

  /**
   * Unlike the zone path, this shifts by whole minutes with Calendar.MINUTE, so offset is in
   * minutes, not milliseconds.
   */
  private static Double addOrSubtract(final double timestamp, final int offset, final Operation operation) {
    Calendar calendar = newGregorianCalendar();
    calendar.setTime(Cast.toJavaTimestamp(timestamp));
    calendar.add(Calendar.MINUTE, getOffset(offset, operation));
    return Cast.toKTimestamp(calendar.getTime());
  }
  
  /**
   * SUBTRACTION negates the offset and ADDITION keeps it; any other value reaches the default
   * branch and throws IllegalStateException.
   */
  private static int getOffset(final int originalOffset, final Operation operation) {
    switch (operation) {
    case ADDITION:
      return originalOffset;
    case SUBTRACTION:
      return -originalOffset;
    default:
      throw new IllegalStateException();
    }
  }

  public enum Operation {
    ADDITION, SUBTRACTION
  }

}
