/*
 * Adds a number of hours to a timestamp or date through a named working calendar and returns a
 * timestamp. It follows the same path as the day-adding function: the constructor sets a TIMESTAMP
 * signature and a DATE alternate that both delegate to op. op resolves the calendar, converts the
 * first argument at its exact instant and asks the calendar to shift it.
 */
package com.torneno.core.expr.fn.calendar;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.calendar.PortableWorkingCalendar;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.CalendarSignatureOneParameter;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.environment.WorkingCalendarProvider;
import com.torneno.core.type.Cast;

import java.util.Calendar;
import java.util.Set;

public class CalAddHours extends CalendarSignatureOneParameter {
  public static final String FN_NAME = "caladdhours";
  /**
   * The public constant holds the error text for a null date, so other code can refer to the same
   * message.
   */
  public static final String cannotAddToNullDate = "Cannot add to null date";

  public CalAddHours(final WorkingCalendarProvider workingCalendarProvider) {
    super(workingCalendarProvider, Type.TIMESTAMP, Type.TIMESTAMP, Type.INTEGER, Type.STRING);
    setAlternate(new PublicSignature(Type.TIMESTAMP, new Type[] {Type.DATE, Type.INTEGER, Type.STRING}) {
      @Override
      protected Value op(boolean[] scalar, Value[] value, TalsatraScriptContext ctx) throws ScriptException {
        return CalAddHours.this.op(value, ctx);
      }
    });
    setDefaultParameters(null, null, Type.STRING.valueOf(getDefaultCalendarName()));
  }

  @Override
  protected Value op(Value[] value, TalsatraScriptContext ctx) throws ScriptException {
    PortableWorkingCalendar pwc = ctx.getWorkingCalendar(value[2]);
    // EXACT keeps the time of day, which matters because hours are being added rather than whole
    // days.
    Calendar cal = value[0].calendarDateOf(pwc, Value.CalendarPosition.EXACT);
    if (cal == null) {
      throw new IllegalArgumentException(cannotAddToNullDate);
    }
    Integer i = (Integer)value[1].getValue();
    if (i == null) {
      // A null hour count is treated as zero instead of being rejected, so the only null that
      // raises an error here is the date.
      i = Integer.valueOf(0);
    }
    // The value is widened to long so that Integer.MIN_VALUE cannot wrap back to a negative result
    // and pass the bound. For example, an amount of -1000001 throws, while -1000000 is accepted.
    if(Math.abs(i.longValue()) > 1000000) {
      throw new IllegalArgumentException("Expression evaluation exceeds maximum allowed limits.");
    }
    cal = pwc.addHours(cal, i);
    return Type.TIMESTAMP.valueOf(Cast.toKTimestamp(cal.getTime()));
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.UNSUPPORTED_IN_DYNAMIC_OFFLINE_AND_PORTALS;
  }
}
