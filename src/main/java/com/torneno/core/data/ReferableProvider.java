package com.torneno.core.data;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.TalsatraScriptContext;

/**
 * A tree that can stand for something to save into, e.g. a variable or a selection from one.
 */
public interface ReferableProvider {

  boolean isValidReferable(TalsatraScriptContext context);

  Referable getReferable(TalsatraScriptContext context, EvalPath evalPath);
}
