/*
 * Takes no arguments, reads the exception recorded on the eval path and returns its message as a
 * string value. A missing eval path, no recorded exception, or an exception without a message each
 * give a null string value.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * The message of the exception that the enclosing try caught; a null text outside a catch.
 */
public class LastExceptionFunction extends PublicFunction {
  public static final String FN_NAME = "lasterror";

  @Override
  public Value eval(EvalPath evalPath, Value[] value, TalsatraScriptContext context) {
    // No arguments are allowed.
    check(value, 0, 0);
    // Checking for null lets the function run without an eval path, in which case it reports no
    // exception.
    final Throwable lastException = evalPath == null ? null : evalPath.getLastException();
    return Type.STRING.valueOf(lastException == null ? null : lastException.getMessage());
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
