package com.torneno.core.expr.fn.dynamic;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.Domain;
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
 * evalWithContextWithAsync(bindings, expression): as evalwithcontext_talsatra_internal, for expressions that may hold asynchronous variables, which the child context evaluates as they come.
 */
public class EvalWithContextWithAsync extends PublicFunction {
  public static final String FN_NAME = "evalWithContextWithAsync";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext ctx) throws ScriptException {
    check(args, 2, 2);
    final TalsatraScriptContext child = TalsatraScriptContextBuilder.init().parent(ctx).build();
    if (!args[0].isNull()) {
      final ImmutableDictionary bindings = Type.MAP.castStorage(args[0], ctx.getSession());
      for (java.util.Map.Entry<String, Value> entry : bindings.entrySet()) {
        child.setAttribute(new Id(entry.getKey()), entry.getValue());
      }
    }
    final String text = Type.STRING.castStorage(args[1], ctx.getSession());
    return TalsatraScriptEngine.get().eval(text, child, evalPath.addPosition(1));
  }

  @Override
  public boolean isCacheable() {
    return false;
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
