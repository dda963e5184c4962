package com.torneno.core.expr;

import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Value;

/**
 * An evaluable (such as a rule) that also needs the tree of the call that invokes it.
 */
public interface RuleEvaluableRequiresTree {

  /**
   * @param sourceTree the call
   * @param argument the arguments: a Tree[] or a Value[]
   */
  Value eval(EvalPath path, Tree sourceTree, String[] keywords, Object[] argument, TalsatraScriptContext context) throws ScriptException;
}
