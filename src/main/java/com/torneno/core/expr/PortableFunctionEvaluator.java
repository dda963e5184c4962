package com.torneno.core.expr;

import java.util.Set;

import com.torneno.core.expr.portable.Value;

/**
 * Evaluates the functions that live outside the engine's own function repository, customer
 * plugin functions among them.
 */
public interface PortableFunctionEvaluator {

  /**
   * The function of this name, or null when there is none.
   */
  Evaluable resolve(String name) throws Exception;

  /**
   * Calls the function with already evaluated parameters.
   */
  Value evaluate(EvalPath evalPath, Id id, String[] keywords, String name, Value[] params, TalsatraScriptContext context)
      throws Exception;

  /**
   * The names of the customer plugin functions this evaluator serves.
   */
  Set<String> getPortableFunctionEvaluatorCustomPluginFunctions();

  /**
   * The key of the plugin that serves the function of this name, or null when no plugin does.
   */
  String getPluginKeyByFunctionName(String name);
}
