package com.torneno.core.expr;

import com.torneno.core.expr.exceptions.ParseTreeException;
import com.torneno.core.expr.portable.Value;

import java.util.Collections;
import java.util.Set;

/**
 * The function evaluator of an environment with no plugins (such as the offline client's): it
 * serves no functions, so a call of a function the engine does not know is an unavailable function.
 */
public final class NoPluginFunctionEvaluator implements PortableFunctionEvaluator {

  @Override
  public Evaluable resolve(final String name) {
    return null;
  }

  @Override
  public Value evaluate(final EvalPath evalPath, final Id id, final String[] keywords, final String name, final Value[] params,
      final TalsatraScriptContext context) {
    throw new ParseTreeException("The function " + (id != null ? id : name) + " is unavailable.");
  }

  @Override
  public Set<String> getPortableFunctionEvaluatorCustomPluginFunctions() {
    return Collections.emptySet();
  }

  @Override
  public String getPluginKeyByFunctionName(final String name) {
    return null;
  }
}
