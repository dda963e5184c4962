package com.torneno.core.expr.fn;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.environment.WorkingCalendarProvider;

/**
 * A working calendar function whose signature ends with the calendar's name, which defaults to
 * the provider's default calendar.
 */
public abstract class CalendarSignatureOneParameter extends PublicSignature {
  private final WorkingCalendarProvider workingCalendarProvider;

  public CalendarSignatureOneParameter(WorkingCalendarProvider workingCalendarProvider, Type returnType,
      Type... signature) {
    super(returnType, signature);
    this.workingCalendarProvider = workingCalendarProvider;
  }

  protected String getDefaultCalendarName() {
    return getDefaultCalendarName(workingCalendarProvider);
  }

  /**
   * The provider's default calendar name; null without a provider.
   */
  public static String getDefaultCalendarName(WorkingCalendarProvider workingCalendarProvider) {
    return workingCalendarProvider == null ? null : workingCalendarProvider.getDefaultCalendarName();
  }

  @Override
  protected Value op(boolean[] scalars, Value[] value, TalsatraScriptContext ctx) throws ScriptException {
    return op(value, ctx);
  }

  protected abstract Value op(Value[] value, TalsatraScriptContext ctx) throws ScriptException;
}
