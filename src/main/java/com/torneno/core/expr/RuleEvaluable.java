package com.torneno.core.expr;

import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Value;

/**
 * An evaluable that takes its arguments as trees (to evaluate them itself) or as values.
 */
public interface RuleEvaluable {

  /**
   * @param body the arguments: a Tree[] or a Value[]
   */
  Value eval(EvalPath evalPath, String[] keywords, Object[] body, TalsatraScriptContext executionContext) throws ScriptException;
}
