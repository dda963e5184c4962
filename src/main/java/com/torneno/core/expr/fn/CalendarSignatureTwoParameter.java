/*
 * Base for calendar functions that do not use which arguments are scalar: the scalars-aware op
 * inherited from PublicSignature drops that array and passes only the values and context to the
 * subclass's op.
 */
package com.torneno.core.expr.fn;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

/**
 * A working calendar function of two dates or timestamps, then the calendar's name.
 */
public abstract class CalendarSignatureTwoParameter extends PublicSignature {

  public CalendarSignatureTwoParameter(Type returnType, Type... signature) {
    super(returnType, signature);
  }

  @Override
  protected Value op(boolean[] scalars, Value[] value, TalsatraScriptContext ctx) throws ScriptException {
    return op(value, ctx);
  }

  /**
   * Each function implements this; values arrive in signature order.
   */
  protected abstract Value op(Value[] value, TalsatraScriptContext ctx) throws ScriptException;
}
