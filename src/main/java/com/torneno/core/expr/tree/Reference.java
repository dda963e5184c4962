package com.torneno.core.expr.tree;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Value;

/**
 * A tree whose value is itself a reference, so fn!byreference takes its value as it is.
 */
public interface Reference {

  <T> Value<T> eval(EvalPath evalPath, TalsatraScriptContext context) throws ScriptException;
}
