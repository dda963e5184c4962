/*
 * Wraps a copy of a rule so that each evaluation of its body first records the call, then
 * evaluates exactly as the wrapped rule does. Records go into a function-call-data map kept in the
 * top-level script context's bindings, keyed by rule name. Each entry holds a call count and a
 * list of the argument maps from every call. Nothing is recorded unless that binding already
 * exists.
 */
package com.torneno.core.expr.rule;

import com.torneno.core.Data;
import com.torneno.core.data.AbstractTalsatraMap;
import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Parse;
import com.torneno.core.expr.SpyConstants;
import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.core.expr.bind.RuleBindings;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.substitutingfunctions.SpiedEvaluable;

import java.util.HashMap;
import java.util.Map;

public class SpyRule extends Rule implements SpiedEvaluable {

  public SpyRule(Rule originalRule) {
    super(new RuleBuilder(originalRule));
  }

  @Override
  protected Value evalBody(EvalPath evalPath, Parse parse, TalsatraScriptContext context) throws ScriptException {
    // Recording ignores the keyword arguments, so nulls are passed; the parameters come from the
    // context's bindings instead.
    recordEvalDataInContext(context, null, null);
    return super.evalBody(evalPath, parse, context);
  }

  /**
   * Populates and records the data in the provided context for the function call data obtained during the evaluation of
   * this rule.
   */
  @Override
  public void recordEvalDataInContext(TalsatraScriptContext scriptContext, String[] keywordsStaticString, Value[] substitutedKeywordValues) {
    Value parameters = getParametersValue(scriptContext);

    TalsatraScriptContext topTalsatraScriptContext = scriptContext.getTalsatraTopParent();

    TalsatraBindings bindings = topTalsatraScriptContext.getBindings();

    String ruleName = getId().getName();

    // When no function-call-data binding is present, the call goes unrecorded and evaluation
    // proceeds normally.
    if (bindings.containsKey(SpyConstants.FUNCTION_CALL_DATA_ID)) {
      AbstractTalsatraMap allFunctionCallData = (AbstractTalsatraMap) bindings.get(SpyConstants.FUNCTION_CALL_DATA_ID).getValue();

      Map<String, Value> functionCallData;
      if (allFunctionCallData.containsKey(ruleName)) {
        AbstractTalsatraMap existingData = (AbstractTalsatraMap) allFunctionCallData.get(ruleName).getValue();
        // For a rule already called twice, numCalls goes from 2 to 3, and the new argument map is
        // appended to the existing parameters list.
        int numberOfCalls = (Integer) existingData.get("numCalls").getValue();
        Value existingParameters = existingData.get("parameters");

        functionCallData = existingData.setAll(
            new String[] { "numCalls", "parameters"},
            new Value[] {
            Type.INTEGER.valueOf(numberOfCalls + 1),
            Data.append(existingParameters, parameters, scriptContext)
        });

      } else {
        // First call for this rule name: numCalls starts at 1 with a one-element parameters list.
        functionCallData = getCallDataForNewEntry(parameters);
      }

      // setAll returns a new map, which is why its result is kept; it replaces only this rule's
      // entry and leaves other rules' entries in place.
      AbstractTalsatraMap newAllFunctionCallData = allFunctionCallData.setAll(
          new String[] {
          ruleName},
          new Value[] {
          Type.MAP.valueOf(ImmutableDictionary.of(functionCallData))
      });

      // Stored on the top-level context's bindings so that calls from nested evaluations
      // accumulate in a single map.
      bindings.set(SpyConstants.FUNCTION_CALL_DATA_ID, Type.MAP.valueOf(ImmutableDictionary.of(newAllFunctionCallData)));
    }
  }

  private Value getParametersValue(TalsatraScriptContext scriptContext) {
    Map<String, Value> parameters;
    // Assumes the context's bindings are RuleBindings; null bindings produce an empty argument
    // map.
    RuleBindings boundValues = (RuleBindings) scriptContext.getBindings();
    if (boundValues == null) {
      parameters = new HashMap<>();
    } else {
      parameters = boundValues.asInputNameToValueMap();
    }

    // This is the same map object, so each value is replaced in place by its serializable form
    // before the map is wrapped.
    Map<String, Value> serializedParameters = parameters;
    parameters.forEach((k, v) -> serializedParameters.replace(k, getSerializableValue(v, scriptContext)));

    return Type.MAP.valueOf(ImmutableDictionary.of(parameters));
  }

  private Map<String, Value> getCallDataForNewEntry(Value parameters) {
    Map<String, Value> functionCallData = new HashMap<>();
    functionCallData.put("numCalls", Type.INTEGER.valueOf(1));
    functionCallData.put("parameters", Type.LIST_OF_VARIANT.valueOf(new Variant[] {new Variant(parameters)}));
    return functionCallData;
  }

  @Override
  public boolean isSubstituted() {
    return true;
  }
}
