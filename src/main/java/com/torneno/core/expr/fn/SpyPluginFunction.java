/*
 * Wraps a function so that each call is first recorded in a call-data map bound in the top-level
 * context's bindings, then delegated unchanged to the wrapped function. When that binding is
 * absent, recording is skipped and only delegation happens. Each recording reads the whole map,
 * builds a new entry for the function's name and binds a rebuilt map back. The name, system-only
 * flag and resource category come from the wrapped function. Caching is disabled so that no call
 * bypasses recording.
 */
package com.torneno.core.expr.fn;

import com.torneno.core.data.AbstractTalsatraMap;
import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Evaluable;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.SpyConstants;
import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.substitutingfunctions.IsSubstitutedFunction;
import com.torneno.core.expr.tree.substitutingfunctions.SpiedEvaluable;

import java.util.Set;

/**
 * A spy on a function: each call is recorded (under the function's name, its number of calls and
 * the list of its arguments) and then evaluated by the function itself.
 */
public class SpyPluginFunction extends Function implements IsSubstitutedFunction, SpiedEvaluable {
  /**
   * The wrapped evaluable and the id whose name keys this function's entry in the call data. The
   * key comes from functionId, while getName comes from the wrapped function.
   */
  final Evaluable function;
  final Id functionId;

  public SpyPluginFunction(Evaluable function, Id functionId) {
    this.function = function;
    this.functionId = functionId;
  }

  @Override
  public Value eval0(EvalPath evalPath, String[] keywords, Value[] value, TalsatraScriptContext context)
      throws ScriptException {
    // Recording happens before delegation, so a call whose evaluation throws is still counted.
    recordEvalDataInContext(context, keywords, value);
    return function.eval(evalPath, keywords, value, context);
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] value, TalsatraScriptContext context) throws ScriptException {
    // Positional calls pass null keywords, which makes recording store the arguments as a list.
    return eval0(evalPath, null, value, context);
  }

  /**
   * Records only when the top context binds the call data map. Keyworded arguments are recorded as
   * a map by keyword, positional ones as a list.
   */
  @Override
  public void recordEvalDataInContext(TalsatraScriptContext scriptContext, String[] keywords, Value[] values) {
    final TalsatraBindings bindings = scriptContext.getTalsatraTopParent().getBindings();
    if (!bindings.containsKey(SpyConstants.FUNCTION_CALL_DATA_ID)) {
      return;
    }
    // For example, positional (1, "x") is stored as the list [1, "x"], and keywords {a, b} with
    // values (1, 2) are stored as the map {a: 1, b: 2}.
    final Value parameters = keywords == null
        ? Type.LIST_OF_VARIANT.valueOf(toVariants(values))
        : Type.MAP.valueOf(new ImmutableDictionary(keywords, values));
    // This cast requires the bound value to be an AbstractTalsatraMap.
    final AbstractTalsatraMap allCallData = (AbstractTalsatraMap) bindings.get(SpyConstants.FUNCTION_CALL_DATA_ID).getValue();
    final String name = functionId.getName();
    final Value numCalls;
    final Variant[] calls;
    // The first call stores numCalls 1 and a one-element parameters list. A third call reads
    // numCalls 2 and two recorded calls, then writes 3 and a three-element list with this call
    // last.
    if (allCallData.containsKey(name)) {
      final AbstractTalsatraMap existing = (AbstractTalsatraMap) allCallData.get(name).getValue();
      numCalls = Type.INTEGER.valueOf((Integer) existing.get("numCalls").getValue() + 1);
      final Variant[] before = (Variant[]) existing.get("parameters").getValue();
      // copyOf gives a new array one slot longer, leaving the previously recorded array unchanged.
      calls = java.util.Arrays.copyOf(before, before.length + 1);
    } else {
      numCalls = Type.INTEGER.valueOf(1);
      calls = new Variant[1];
    }
    calls[calls.length - 1] = new Variant(parameters);
    final Value callData = Type.MAP.valueOf(ImmutableDictionary.of("numCalls", numCalls, "parameters",
        Type.LIST_OF_VARIANT.valueOf(calls)));
    // setAll puts this function's entry in place of any old one, and the whole map is bound again
    // as a new value.
    bindings.set(SpyConstants.FUNCTION_CALL_DATA_ID,
        Type.MAP.valueOf(ImmutableDictionary.of(allCallData.setAll(new String[] {name}, new Value[] {callData}))));
  }

  private static Variant[] toVariants(Value[] values) {
    // A null argument array is recorded as an empty list.
    final Variant[] variants = new Variant[values == null ? 0 : values.length];
    for (int i = 0; i < variants.length; i++) {
      variants[i] = new Variant(values[i]);
    }
    return variants;
  }

  @Override
  public boolean isSystemOnly() {
    return function.isSystemOnly();
  }

  @Override
  public boolean isCacheable() {
    // Returning false keeps results from being reused, so every call passes through recording.
    return false;
  }

  @Override
  public String getName() {
    return function.getName();
  }

  @Override
  public ResourceBoundCategory getResourceBoundCategory() {
    // The wrapped function's category is reported, so the spy is treated for parallelism and
    // constants exactly as the function itself.
    return function.getResourceBoundCategory();
  }

  @Override
  public String[] getKeywords() {
    // With no keywords here, SpyBuiltInFunction overrides this to expose the spied function's
    // keywords.
    return new String[] {};
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
