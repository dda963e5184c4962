package com.torneno.core.expr.exceptions;

import com.torneno.core.expr.EvalPath;

/**
 * A save (the save operator or a save into) that cannot be carried out. It takes the message and
 * error code of the failure that caused it.
 */
public class SaveOperatorRuntimeException extends ExpressionRuntimeException {

  private final boolean loggingEnabled;
  private final transient EvalPath evalPath;

  public SaveOperatorRuntimeException(RuntimeException cause, EvalPath evalPath) {
    this(cause, evalPath, true);
  }

  public SaveOperatorRuntimeException(RuntimeException cause, boolean loggingEnabled) {
    this(cause, null, loggingEnabled);
  }

  private SaveOperatorRuntimeException(RuntimeException cause, EvalPath evalPath, boolean loggingEnabled) {
    super(cause.getMessage(), cause, errorCodeOf(cause), cause instanceof ExpressionRuntimeException
        ? ((ExpressionRuntimeException)cause).getErrorArgs() : null);
    this.evalPath = evalPath;
    this.loggingEnabled = loggingEnabled;
  }

  private SaveOperatorRuntimeException(String message, EvalPath evalPath) {
    super(message);
    this.evalPath = evalPath;
    this.loggingEnabled = true;
  }

  private static com.torneno.suiteapi.common.exceptions.ErrorCode errorCodeOf(RuntimeException cause) {
    return cause instanceof ExpressionRuntimeException ? ((ExpressionRuntimeException)cause).getErrorCode() : null;
  }

  /**
   * A save that failed with the given exception, or whose target is the given value, which cannot
   * be saved into.
   */
  public static SaveOperatorRuntimeException createSaveOperatorException(Object failureOrTarget, EvalPath evalPath) {
    if (failureOrTarget instanceof SaveOperatorRuntimeException) {
      return (SaveOperatorRuntimeException)failureOrTarget;
    }
    if (failureOrTarget instanceof RuntimeException) {
      return new SaveOperatorRuntimeException((RuntimeException)failureOrTarget, evalPath);
    }
    if (failureOrTarget instanceof Throwable) {
      return new SaveOperatorRuntimeException(new TalsatraScriptException((Throwable)failureOrTarget), evalPath);
    }
    return new SaveOperatorRuntimeException("Cannot save into " + failureOrTarget + ": it is not a save target", evalPath);
  }

  public boolean isLoggingEnabled() {
    return loggingEnabled;
  }

  public EvalPath getEvalPath() {
    return evalPath;
  }
}
