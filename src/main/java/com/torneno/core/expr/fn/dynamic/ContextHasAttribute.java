/*
 * Casts the one argument to text, makes an Id from it and asks the calling context whether that Id
 * is bound, answering a boolean.
 */
package com.torneno.core.expr.fn.dynamic;

import com.torneno.core.Constants;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * Whether a variable of the given name is bound in the calling context.
 */
public class ContextHasAttribute extends Function {
  public static final String FN_NAME = "contextHasAttribute";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext ctx) {
    check(args, 1, 1);
    // The lookup is against the context of this call, not against anything fixed when the
    // expression is built.
    final boolean has = ctx.hasAttribute(new Id(Type.STRING.castStorage(args[0], ctx.getSession())));
    return Type.BOOLEAN.valueOf(has ? Constants.BOOLEAN_TRUE : Constants.BOOLEAN_FALSE);
  }

  @Override
  public boolean isCacheable() {
    // Two calls with the same name can see different bindings, so a cached answer could be wrong.
    return false;
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
