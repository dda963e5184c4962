package com.torneno.core.expr.fn;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Evaluable;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Value;

/**
 * A function whose call with literal arguments is itself a literal: the call site evaluates it
 * once and keeps the value.
 */
public interface LiteralFunction<T> extends Evaluable<T> {

  default Value<T> evalAsLiteral(EvalPath evalPath, String[] keywords, Value[] value, TalsatraScriptContext context)
      throws ScriptException {
    return eval(evalPath, keywords, value, context);
  }
}
