/*
 * Answers whether a date or timestamp falls on a working day of a working calendar, for single
 * values or lists. eval inspects the argument types to choose between three paths. Two are
 * element-wise functions, one for dates and one for timestamps, and both always use the default
 * calendar. The third is the signature path, used when a calendar name is given, which ends in op.
 * Every path finishes in isWorkDay, which converts the value at midnight and asks the calendar.
 */
package com.torneno.core.expr.fn.calendar;

import com.torneno.core.Constants;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.calendar.PortableWorkingCalendar;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.CalendarSignatureOneParameter;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.fn.UniformFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.environment.WorkingCalendarProvider;

import java.util.Calendar;
import java.util.Set;

public class CalIsWorkDay extends CalendarSignatureOneParameter {
  public static final String FN_NAME = "calisworkday";

  /**
   * This element-wise function takes a date or list of dates and yields a boolean or list of
   * booleans. Its calendar is always the default one, never one supplied by the caller.
   */
  private UniformFunction<Integer, Integer> calIsWorkDayDateUniform = new UniformFunction<Integer, Integer>(true, Type.DATE, Type.LIST_OF_DATE, Type.BOOLEAN, Type.LIST_OF_BOOLEAN, Constants.BOOLEAN_FALSE) {
    @Override
    public Integer op(Integer value, TalsatraScriptContext context) throws ScriptException {
      // An Integer.MIN_VALUE input short-circuits to false before any calendar lookup.
      if (value != null && value == Integer.MIN_VALUE) {
        return Constants.BOOLEAN_FALSE;
      }

      return (isWorkDay(Type.DATE.valueOf(value), Type.STRING.valueOf(getDefaultCalendarName()), context));
    }
  };

  private UniformFunction<Double, Integer> calIsWorkDayTimestampUniform = new UniformFunction<Double, Integer>(true, Type.TIMESTAMP, Type.LIST_OF_TIMESTAMP, Type.BOOLEAN, Type.LIST_OF_BOOLEAN, Constants.BOOLEAN_FALSE) {
    @Override
    public Integer op(Double value, TalsatraScriptContext context) throws ScriptException {
      // A NaN timestamp gives false directly, in the same way the date function treats
      // Integer.MIN_VALUE.
      if (value != null && Double.isNaN(value)) {
        return Constants.BOOLEAN_FALSE;
      }

      return (isWorkDay(Type.TIMESTAMP.valueOf(value), Type.STRING.valueOf(getDefaultCalendarName()), context));
    }
  };

  public CalIsWorkDay(final WorkingCalendarProvider workingCalendarProvider) {
    super(workingCalendarProvider, Type.BOOLEAN, Type.TIMESTAMP, Type.STRING);
    setAlternate(new PublicSignature(Type.BOOLEAN, new Type[] {Type.DATE, Type.STRING}) {
      @Override
      protected Value op(boolean[] scalar, Value[] value, TalsatraScriptContext ctx) throws ScriptException {
        return CalIsWorkDay.this.op(value, ctx);
      }
    });
    setDefaultParameters(null, Type.STRING.valueOf(getDefaultCalendarName()));
  }

  @Override
  public Value eval(EvalPath path, Value[] value, TalsatraScriptContext ctx) throws ScriptException {
    // Only when every argument is a date is the date form used; otherwise a trailing
    // calendar name selects the signature, and its absence the timestamp form.
    for (int i = 0; i < value.length; i++) {
      // Worked cases: (DATE) alone and (LIST_OF_DATE) alone finish the loop and use the date
      // function. (TIMESTAMP) stops at index 0, and because its last argument is not a string it
      // goes to the timestamp function. (DATE, STRING) passes index 0 and stops at index 1, where
      // the last argument is a string, so it goes to the signature path. An empty array skips the
      // loop entirely and reaches the date function.
      Value v = value[i];
      if (!v.getType().equals(Type.DATE) && !v.getType().equals(Type.LIST_OF_DATE)) {
        Value calNameValue = value[value.length - 1];
        Type calNameType = calNameValue.getType();
        if (!calNameType.equals(Type.STRING) && !calNameType.equals(Type.LIST_OF_STRING)) {
          return calIsWorkDayTimestampUniform.eval(null, value, ctx);
        }
        check(value, 2, 2);
        return super.eval(path, value, ctx);
      }
    }

    return calIsWorkDayDateUniform.eval(null, value, ctx);
  }

  private static Integer isWorkDay(Value dateValue, Value calendarNameValue, TalsatraScriptContext ctx) {
    PortableWorkingCalendar pwc = ctx.getWorkingCalendar(calendarNameValue);
    // MIDNIGHT normalises the value to the start of its day, so every time within one day gives
    // the same answer.
    Calendar cal = dateValue.calendarDateOf(pwc, Value.CalendarPosition.MIDNIGHT);
    if (cal == null) {
      // A date that cannot be converted returns null instead of false. The element-wise functions
      // return that null as is, and op passes it to the boolean type.
      return null;
    } else {
      return pwc.isWorkingDay(cal) ? Constants.BOOLEAN_TRUE : Constants.BOOLEAN_FALSE;
    }
  }

  @Override
  protected Value op(Value[] value, TalsatraScriptContext ctx) throws ScriptException {
    return Type.BOOLEAN.valueOf(isWorkDay(value[0], value[1], ctx));
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.UNSUPPORTED_IN_DYNAMIC_OFFLINE;
  }
}
