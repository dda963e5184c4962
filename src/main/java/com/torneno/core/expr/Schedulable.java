package com.torneno.core.expr;

import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.ResourceBoundCategory;
import com.torneno.core.expr.portable.Value;

/**
 * A piece of an evaluation that a split point may run in another thread.
 */
public interface Schedulable {

  <T> Value<T> eval(EvalPath evalPath, TalsatraScriptContext context) throws ScriptException;

  /**
   * What the piece waits on (input and output, or the processor), which decides whether it is worth
   * a thread.
   */
  ResourceBoundCategory getResourceBoundCategory();

  ResourceBoundCategory getResourceBoundCategory(TalsatraScriptContext context, EvalPath evalPath);
}
