package com.torneno.core.expr.fn.dynamic;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.Id;

/**
 * evalWithContextWithAsync(bindings, expression): as evalwithcontext_talsatra_internal, for expressions that may hold asynchronous variables, which the child context evaluates as they come.
 */
public class EvalWithContextWithAsync extends EvalWithContextTalsatraInternal {
  public static final String FN_NAME = "evalWithContextWithAsync";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);
}
