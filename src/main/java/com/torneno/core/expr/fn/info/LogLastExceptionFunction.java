/*
 * Logs at warn level, with its stack trace, the exception recorded on the eval path, tagged with
 * the context's effective username. It then returns its optional argument unchanged. When no
 * exception is recorded nothing is logged, so wrapping a value in this call only passes the value
 * through.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logs, with its stack trace, the exception that the enclosing try caught, and returns its first
 * argument (null without one).
 */
public class LogLastExceptionFunction extends Function {
  private static final Logger LOG = LoggerFactory.getLogger(LogLastExceptionFunction.class);

  public static final String FN_NAME = "logLastException";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  @Override
  public Value eval(EvalPath evalPath, Value[] value, TalsatraScriptContext context) {
    // Zero or one argument is accepted.
    check(value, 0, 1);
    // A null eval path counts as having no recorded exception.
    final Throwable lastException = evalPath == null ? null : evalPath.getLastException();
    if (lastException != null) {
      // The throwable is passed as the last argument so that SLF4J prints its stack trace. The
      // username is read only when there is something to log.
      LOG.warn("context [" + context.getEffectiveUsername() + "] caught exception", lastException);
    }
    // Without an argument the result is the null value of the NULL type.
    return value.length == 0 ? Type.NULL.nullValue() : value[0];
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
