package com.torneno.core.expr;

import com.torneno.core.API;
import com.torneno.core.Structure;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.discovery.DiscoveryBindings;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.ResourceBoundCategory;
import com.torneno.core.expr.portable.PortableTypedValue;
import com.torneno.core.expr.portable.ServiceMatch;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.FunctionCall;
import com.torneno.core.monitoring.ReevaluationMetrics;
import com.torneno.core.structure.StructureValue;
import com.torneno.services.ServiceContext;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * Something an expression can call: a function, a rule or a tree node that stands for a call. It
 * is evaluated with the values of its parameters (and their keywords, when called with keywords).
 */
public interface Evaluable<T> {

  String getName();

  void setName(String name);

  /**
   * Tells it the id it is registered under. A tree node knows its id already and ignores this.
   */
  default void setId(Id id) {
  }

  ReevaluationMetrics.Kind getMetricsKind();

  String getMetricsName();

  Value<T> eval(EvalPath evalPath, String[] keywords, Value[] parms, TalsatraScriptContext talsatraScriptContext)
      throws ScriptException;

  /**
   * Evaluates with portable typed values: each is turned into a value, and the result back into a
   * typed value.
   */
  default PortableTypedValue eval(final EvalPath evalPath, final String[] keywords, PortableTypedValue[] functionParameters,
      final ServiceContext serviceContext, final ExpressionEvaluationContext ctx, final ServiceMatch serviceMatch,
      final TalsatraScriptContext executionContext) throws Exception {
    final Value[] parms = functionParameters == null ? new Value[0] : API.typedValueToValue(functionParameters);
    return API.valueToTypedValue(eval(evalPath, keywords, parms, executionContext));
  }

  Structure analyze(StructureBindings bindings, String[] keywords, Structure... parms) throws ScriptException;

  StructureValue analyzeLiteral(StructureBindings bindings, String[] keywords, Structure... parms) throws ScriptException;

  void discover(DiscoveryBindings bindings, String[] keywords, Tree... children) throws ScriptException;

  ResourceBoundCategory getResourceBoundCategory(TalsatraScriptContext talsatraScriptContext, EvalPath evalPath);

  ResourceBoundCategory getResourceBoundCategory();

  boolean isCacheable();

  boolean requiresKeywords();

  boolean supportsKeywords();

  boolean supportsReferences();

  boolean hideFromTrace();

  /**
   * The environments it can be evaluated in; functions that some environments lack say so.
   */
  default Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }

  /**
   * Only rules and functions of the system may call a system-only evaluable.
   */
  default boolean isSystemOnly() {
    return false;
  }

  /**
   * The keywords of the parameters, or null when it takes none.
   */
  default String[] getKeywords() {
    return null;
  }

  /**
   * Whether it takes keywords beyond those it names.
   */
  default boolean supportsDynamicKeywords() {
    return false;
  }

  /**
   * The values that editors suggest for the named input (keyword) of the function; none unless the
   * function lists them.
   */
  default List<String> getEnumSuggestionsForRuleInput(String ruleInput) {
    return Collections.emptyList();
  }

  /**
   * How a reference to it by id resolves, where it does so in its own way; empty for the usual
   * resolution.
   */
  default Optional<FunctionCall.Resolved> customizedResolve(EvalPath evalPath, TalsatraScriptContext context, Id id) {
    return Optional.empty();
  }
}
