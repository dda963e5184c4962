/*
 * Counts working days between two dates or timestamps on a named working calendar. The main
 * signature takes two timestamps, and three alternates cover every mix of DATE and TIMESTAMP, so
 * all four type pairs reach the same op. op converts the start to the beginning of its day and the
 * end to late on its day, handles null ends, and asks the calendar for the count. The static
 * factories build the null-parameter errors, which the working-hours function also uses.
 */
package com.torneno.core.expr.fn.calendar;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.calendar.PortableWorkingCalendar;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.exceptions.UncheckedScriptException;
import com.torneno.core.expr.fn.CalendarSignatureOneParameter;
import com.torneno.core.expr.fn.CalendarSignatureTwoParameter;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.environment.WorkingCalendarProvider;
import com.torneno.core.type.Cast;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Set;

public class CalWorkDays extends CalendarSignatureTwoParameter {
  public static final String FN_NAME = "calworkdays";

  /**
   * This number is added to a date's timestamp form in buildEndDay. It matches the
   * ONE_MINUTE_BEFORE_MIDNIGHT position used for timestamp end arguments, so DATE and TIMESTAMP
   * ends land on the same time of day.
   */
  private static final double ONE_MINUTE_BEFORE_MIDNIGHT = 0.9993055555555556;

  public CalWorkDays(final WorkingCalendarProvider workingCalendarProvider) {
    super(Type.INTEGER, Type.TIMESTAMP, Type.TIMESTAMP, Type.STRING);
    setAlternateSignatures(altSig(Type.DATE, Type.DATE), altSig(Type.DATE, Type.TIMESTAMP),
        altSig(Type.TIMESTAMP, Type.DATE));
    // The default calendar name comes from the static helper on the one-parameter base class,
    // because this class's super call receives no provider.
    setDefaultParameters(null, null, Type.STRING.valueOf(CalendarSignatureOneParameter.getDefaultCalendarName(workingCalendarProvider)));
  }

  /**
   * Each alternate keeps STRING as its third parameter and INTEGER as its result, and delegates to
   * the outer op. Type-specific handling therefore lives in buildStartDay and buildEndDay, not in
   * the signatures.
   */
  private PublicSignature altSig(Type left, Type right) {
    return new PublicSignature(Type.INTEGER, new Type[] {left, right, Type.STRING}) {
      @Override
      protected Value op(boolean[] scalar, Value[] value, TalsatraScriptContext ctx) throws ScriptException {
        return CalWorkDays.this.op(value, ctx);
      }
    };
  }

  public static UncheckedScriptException invalidDateParameterNull(String paramLabel) {
    return new UncheckedScriptException(
        "Invalid Parameter: " + paramLabel + " Date is null");
  }

  public static UncheckedScriptException invalidDateRightParameterNull() {
    return invalidDateParameterNull("Right");
  }

  public static UncheckedScriptException invalidDateLeftParameterNull() {
    return invalidDateParameterNull("Left");
  }

  private Calendar buildStartDay(PortableWorkingCalendar pwc, Value value) {
    if (Type.TIMESTAMP.equals(value.getType())) {
      return value.calendarDateOf(pwc, Value.CalendarPosition.MIDNIGHT);
    } else {
      Calendar cal = newGregorianCalendar();
      // A DATE start is taken from its integer value as is; no calendar position is applied to it.
      cal.setTime(Cast.toJavaDate((Integer) value.getValue()));
      return cal;
    }
  }

  private Calendar buildEndDay(PortableWorkingCalendar pwc, Value value) {
    if (Type.TIMESTAMP.equals(value.getType())) {
      return value.calendarDateOf(pwc, Value.CalendarPosition.ONE_MINUTE_BEFORE_MIDNIGHT);
    } else {
      // The date is converted to the timestamp number form, shifted by the constant, and converted
      // back to a Calendar, because a DATE value carries no time of day to position.
      double oneMinuteBeforeMidnightFromDate = Cast.toKTimestamp(Cast.toJavaDate((Integer) value.getValue())) + ONE_MINUTE_BEFORE_MIDNIGHT;
      Timestamp jsqlTimestamp = Cast.toJavaTimestamp(oneMinuteBeforeMidnightFromDate);
      Calendar cal = new GregorianCalendar();
      cal.setTime(jsqlTimestamp);
      return cal;
    }
  }

  @Override
  protected Value op(Value[] value, TalsatraScriptContext ctx) throws ScriptException {
    PortableWorkingCalendar pwc = ctx.getWorkingCalendar(value[2]);
    Calendar start = buildStartDay(pwc, value[0]);
    Calendar end = buildEndDay(pwc, value[1]);
    // Two null ends give 0 rather than an error. If only one end is null, the error names that
    // side: Left for the start and Right for the end.
    if(start == null && end == null)
    {
      return Type.INTEGER.valueOf(Integer.valueOf(0));
    }
    if(start == null) {
      throw invalidDateLeftParameterNull();
    }
    if(end == null) {
      throw invalidDateRightParameterNull();
    }
    int days = pwc.workingDaysInRange(start, end);
    return Type.INTEGER.valueOf(days);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.UNSUPPORTED_IN_DYNAMIC_OFFLINE;
  }
}
