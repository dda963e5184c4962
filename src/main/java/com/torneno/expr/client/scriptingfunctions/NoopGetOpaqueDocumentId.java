package com.torneno.expr.client.scriptingfunctions;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Value;

/**
 * The client's opaque document id lookup: a client has no way to make an id opaque, so the
 * document id is returned as it is given.
 */
public class NoopGetOpaqueDocumentId extends PublicFunction {
  private static final long serialVersionUID = 1L;

  @Override
  public Value eval(EvalPath evalPath, Value[] params, TalsatraScriptContext context) {
    check(params, 1, 1);
    return params[0];
  }
}
