/*
 * Returns a new random UUID from java.util.UUID, in its standard hyphenated text form, as a string
 * value. It takes no arguments.
 */
package com.torneno.core.expr.fn.dynamic;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import java.util.UUID;

import java.util.Set;

/**
 * Takes no arguments and returns a new random UUID as text.
 */
public class Uuid extends PublicFunction {
  public static final String FN_NAME = "uuid_talsatra_internal";

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext ctx) {
    check(args, 0, 0);
    return Type.STRING.valueOf(UUID.randomUUID().toString());
  }

  @Override
  public boolean isCacheable() {
    // Not cacheable: each call must draw a new UUID instead of reusing an earlier result.
    return false;
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
