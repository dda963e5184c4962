/*
 * Counts working hours between two dates or timestamps on a named working calendar. Its structure
 * matches the working-day counter: a TIMESTAMP pair signature, three mixed DATE/TIMESTAMP
 * alternates that delegate to op, and a default calendar name for the third argument. op converts
 * both ends the same way, applies the same null rules and errors, and asks the calendar for the
 * hour count.
 */
package com.torneno.core.expr.fn.calendar;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.calendar.PortableWorkingCalendar;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.CalendarSignatureOneParameter;
import com.torneno.core.expr.fn.CalendarSignatureTwoParameter;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.environment.WorkingCalendarProvider;
import com.torneno.core.type.Cast;

import java.util.Calendar;
import java.util.Set;

public class CalWorkHours extends CalendarSignatureTwoParameter {
  public static final String FN_NAME = "calworkhours";

  public CalWorkHours(final WorkingCalendarProvider workingCalendarProvider) {
    super(Type.INTEGER, Type.TIMESTAMP, Type.TIMESTAMP, Type.STRING);
    setAlternateSignatures(altSig(Type.DATE, Type.DATE), altSig(Type.DATE, Type.TIMESTAMP),
        altSig(Type.TIMESTAMP, Type.DATE));
    setDefaultParameters(null, null, Type.STRING.valueOf(CalendarSignatureOneParameter.getDefaultCalendarName(workingCalendarProvider)));
  }

  private PublicSignature altSig(Type left, Type right) {
    return new PublicSignature(Type.INTEGER, new Type[] {left, right, Type.STRING}) {
      @Override
      protected Value op(boolean[] scalar, Value[] value, TalsatraScriptContext ctx) throws ScriptException {
        return CalWorkHours.this.op(value, ctx);
      }
    };
  }

  /**
   * Both ends use EXACT for timestamps, because hour counts depend on the actual times; the day
   * counter instead widens each end to a day boundary. A DATE is converted directly from its
   * integer value.
   */
  private Calendar buildCalendar(Value value, PortableWorkingCalendar pwc) {
    if (Type.TIMESTAMP.equals(value.getType())) {
      return value.calendarDateOf(pwc, Value.CalendarPosition.EXACT);
    } else {
      Calendar cal = newGregorianCalendar();
      cal.setTime(Cast.toJavaDate((Integer) value.getValue()));
      return cal;
    }
  }

  @Override
  protected Value op(Value[] value, TalsatraScriptContext ctx) throws ScriptException {
    PortableWorkingCalendar pwc = ctx.getWorkingCalendar(value[2]);
    Calendar start = buildCalendar(value[0], pwc);
    Calendar end = buildCalendar(value[1], pwc);
    // As with working days, two null ends count as 0 hours. A single null end reuses the
    // working-day counter's Left and Right errors, so both functions report the same message.
    if(start == null && end == null)
    {
      return Type.INTEGER.valueOf(Integer.valueOf(0));
    }
    if(start == null) {
      throw CalWorkDays.invalidDateLeftParameterNull();
    }
    if(end == null) {
      throw CalWorkDays.invalidDateRightParameterNull();
    }

    int hours = pwc.workingHoursInRange(start, end);
    return Type.INTEGER.valueOf(hours);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.UNSUPPORTED_IN_DYNAMIC_OFFLINE;
  }
}
