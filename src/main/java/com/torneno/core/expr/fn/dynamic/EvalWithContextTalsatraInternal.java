/*
 * Evaluates stored-form expression text in a new context whose parent is the caller's context.
 * Before that, it copies each entry of a map argument into that child context as a variable named
 * by the entry's key. The bindings are set on the child, not on the caller's context, and the
 * engine's result is returned unchanged.
 */
package com.torneno.core.expr.fn.dynamic;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TalsatraScriptContextBuilder;
import com.torneno.core.expr.TalsatraScriptEngine;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * evalwithcontext_talsatra_internal(bindings, expression): evaluates the expression text (in stored form) in a child context where each entry of the bindings map is a variable.
 */
public class EvalWithContextTalsatraInternal extends PublicFunction {
  public static final String FN_NAME = "evalwithcontext_talsatra_internal";

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext ctx) throws ScriptException {
    check(args, 2, 2);
    final TalsatraScriptContext child = TalsatraScriptContextBuilder.init().parent(ctx).build();
    // A null bindings argument adds no variables, and the text is still evaluated in the child.
    if (!args[0].isNull()) {
      final ImmutableDictionary bindings = Type.MAP.castStorage(args[0], ctx.getSession());
      for (java.util.Map.Entry<String, Value> entry : bindings.entrySet()) {
        child.setAttribute(new Id(entry.getKey()), entry.getValue());
      }
    }
    final String text = Type.STRING.castStorage(args[1], ctx.getSession());
    // The nested evaluation's path extends the caller's path with index 1, which is the position
    // of the expression argument.
    return TalsatraScriptEngine.get().eval(text, child, evalPath.addPosition(1));
  }

  @Override
  public boolean isCacheable() {
    // The evaluated text can read any variable of the caller's context, so equal arguments need
    // not give equal results.
    return false;
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
