/*
 * Adds a whole number of days to a timestamp or date by way of a named working calendar, and
 * returns the result as a timestamp. The constructor sets up a TIMESTAMP signature and a DATE
 * alternate. Both reach op, which resolves the calendar from the third argument, converts the
 * first argument using that calendar, checks the amount and lets the calendar shift it.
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

public class CalAddDays extends CalendarSignatureOneParameter {
  public static final String FN_NAME = "caladddays";

  public CalAddDays(final WorkingCalendarProvider workingCalendarProvider) {
    super(workingCalendarProvider, Type.TIMESTAMP, Type.TIMESTAMP, Type.INTEGER, Type.STRING);
    // The alternate ignores its scalar flags and delegates to the outer op, so DATE and TIMESTAMP
    // inputs share one validation and conversion path.
    setAlternate(new PublicSignature(Type.TIMESTAMP, new Type[] {Type.DATE, Type.INTEGER, Type.STRING}) {
      @Override
      protected Value op(boolean[] scalar, Value[] value, TalsatraScriptContext ctx) throws ScriptException {
        return CalAddDays.this.op(value, ctx);
      }
    });
    setDefaultParameters(null, null, Type.STRING.valueOf(getDefaultCalendarName()));
  }

  @Override
  protected Value op(Value[] value, TalsatraScriptContext ctx) throws ScriptException {
    // The calendar is resolved first because converting the date argument needs it.
    PortableWorkingCalendar pwc = ctx.getWorkingCalendar(value[2]);
    Calendar cal = value[0].calendarDateOf(pwc, Value.CalendarPosition.EXACT);
    if (cal == null) {
      throw new IllegalArgumentException("Cannot add to null date");
    }
    Integer i = (Integer)value[1].getValue();
    if(i == null) {
      throw new IllegalArgumentException("Cannot add null value");
    }
    // The amount is widened to long before Math.abs. As an int, Math.abs(Integer.MIN_VALUE) stays
    // negative and would pass the limit, but as a long it is 2147483648 and is rejected. An amount
    // of 1000000 passes and 1000001 throws.
    if(Math.abs(i.longValue()) > 1000000) {
      throw new IllegalArgumentException("Expression evaluation exceeds maximum allowed limits.");
    }
    cal = pwc.addDays(cal, i);
    return Type.TIMESTAMP.valueOf(Cast.toKTimestamp(cal.getTime()));
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.UNSUPPORTED_IN_DYNAMIC_OFFLINE_AND_PORTALS;
  }
}
