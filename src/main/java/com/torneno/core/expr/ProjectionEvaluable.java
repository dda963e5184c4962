/*
 * Wraps the evaluable of a projected function so that each of the three call forms (values, rule
 * arguments, and arguments plus the calling tree) first merges the projection's stored arguments
 * with the call's arguments through Projection.supplement. If a deferred argument is still left
 * after the merge, no call is made and reproject returns a further projection; otherwise the
 * merged arguments go to the wrapped evaluable, with the projection's own keywords when it has
 * any, else the call's. Every other member forwards to the wrapped evaluable, so name, metrics,
 * analysis and resource category are those of the projected function.
 */
package com.torneno.core.expr;

import com.torneno.core.Structure;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.discovery.DiscoveryBindings;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.ResourceBoundCategory;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.monitoring.ReevaluationMetrics;
import com.torneno.core.structure.StructureValue;

/**
 * The evaluable of a {@link Projection}: a call passes the projection's arguments, with its
 * deferred ones filled by the call's arguments, to the evaluable of the projected function.
 */
public final class ProjectionEvaluable<T> implements Evaluable<T>, RuleEvaluable, RuleEvaluableRequiresTree {

  /**
   * Holds the stored arguments, some of them deferred, and the keywords that supplement and
   * keywordsFor read.
   */
  private final Projection projection;
  /**
   * The projected function's evaluable; every delegating method reads from it.
   */
  private final Evaluable<T> evaluable;

  private ProjectionEvaluable(final Projection projection, final Evaluable<T> evaluable) {
    this.projection = projection;
    this.evaluable = evaluable;
  }

  /**
   * The evaluable to call for the id: for a projection, one that supplies the projection's
   * arguments to the function's evaluable; else the evaluable itself.
   */
  public static Evaluable project(final Id id, final Evaluable evaluable) {
    // A null evaluable or a plain id passes through unchanged, so callers can route every resolved
    // evaluable through here without checking.
    if (evaluable == null || !(id instanceof Projection)) {
      return evaluable;
    }
    return new ProjectionEvaluable((Projection) id, evaluable);
  }

  /**
   * Whether the projected function takes its arguments as trees ({@link RuleEvaluable}).
   */
  public boolean isRuleEvaluable() {
    return evaluable instanceof RuleEvaluable;
  }

  public boolean isRuleEvaluableRequiresTree() {
    return evaluable instanceof RuleEvaluableRequiresTree;
  }

  @Override
  public Value<T> eval(final EvalPath evalPath, final String[] keywords, final Value[] parms,
      final TalsatraScriptContext talsatraScriptContext) throws ScriptException {
    // Example without keywords: a projection f(_, 2) called with [5] merges to [5, 2]; called with
    // [5, 6] it gives [5, 2, 6], since leftover arguments follow; called with no arguments it
    // stays [_, 2] and so reprojects.
    final Object[] merged = projection.supplement(parms);
    if (Projection.hasDeferred(merged)) {
      return (Value<T>) reproject(evalPath, parms, keywords, talsatraScriptContext);
    }
    // The cast below assumes every merged item, stored or given, is a Value.
    final Value[] values = new Value[merged.length];
    for (int i = 0; i < merged.length; i++) {
      values[i] = (Value) merged[i];
    }
    return evaluable.eval(evalPath, projection.keywordsFor(keywords), values, talsatraScriptContext);
  }

  @Override
  public Value eval(final EvalPath evalPath, final String[] keywords, final Object[] body,
      final TalsatraScriptContext executionContext) throws ScriptException {
    // In this form the call's arguments may be trees, so the merge can mix stored values with
    // trees that the rule evaluable evaluates itself.
    final Object[] merged = projection.supplement(body);
    if (Projection.hasDeferred(merged)) {
      return reproject(evalPath, body, keywords, executionContext);
    }
    // The cast holds only when isRuleEvaluable() is true, so this form is for that case.
    return ((RuleEvaluable) evaluable).eval(evalPath, projection.keywordsFor(keywords), merged, executionContext);
  }

  @Override
  public Value eval(final EvalPath path, final Tree sourceTree, final String[] keywords, final Object[] argument,
      final TalsatraScriptContext context) throws ScriptException {
    final Object[] merged = projection.supplement(argument);
    if (Projection.hasDeferred(merged)) {
      return reproject(path, argument, keywords, context);
    }
    // The cast holds only when isRuleEvaluableRequiresTree() is true, so this form is for that
    // case.
    return ((RuleEvaluableRequiresTree) evaluable).eval(path, sourceTree, projection.keywordsFor(keywords), merged, context);
  }

  /**
   * A call that leaves some of the projection's arguments deferred gives the projection with the
   * given arguments (evaluated) filled in.
   */
  private Value reproject(final EvalPath evalPath, final Object[] arguments, final String[] keywords,
      final TalsatraScriptContext context) throws ScriptException {
    // Trees are evaluated at their own position under the path, so the new projection stores
    // values; null arguments give an empty array.
    final Object[] values = new Object[arguments == null ? 0 : arguments.length];
    for (int i = 0; i < values.length; i++) {
      values[i] = arguments[i] instanceof Tree ? ((Tree) arguments[i]).eval(evalPath.addPosition(i), context) : arguments[i];
    }
    // Passing this projection to Projection.project merges the raw call arguments into it: f(_, _,
    // 3) called with [1] becomes the projection f(1, _, 3).
    return Type.ID_REFERENCE.valueOf(Projection.project(projection, values, keywords, context));
  }

  @Override
  public String getName() {
    return evaluable.getName();
  }

  @Override
  public void setName(final String name) {
    evaluable.setName(name);
  }

  @Override
  public ReevaluationMetrics.Kind getMetricsKind() {
    return evaluable.getMetricsKind();
  }

  @Override
  public String getMetricsName() {
    return evaluable.getMetricsName();
  }

  @Override
  public Structure analyze(final StructureBindings bindings, final String[] keywords, final Structure... parms)
      throws ScriptException {
    // Analysis sees only the call's parameters, not the projection's stored arguments.
    return evaluable.analyze(bindings, keywords, parms);
  }

  @Override
  public StructureValue analyzeLiteral(final StructureBindings bindings, final String[] keywords, final Structure... parms)
      throws ScriptException {
    return evaluable.analyzeLiteral(bindings, keywords, parms);
  }

  @Override
  public void discover(final DiscoveryBindings bindings, final String[] keywords, final Tree... children)
      throws ScriptException {
    // Discovery likewise sees only the call's children.
    evaluable.discover(bindings, keywords, children);
  }

  @Override
  public ResourceBoundCategory getResourceBoundCategory(final TalsatraScriptContext talsatraScriptContext,
      final EvalPath evalPath) {
    return evaluable.getResourceBoundCategory(talsatraScriptContext, evalPath);
  }

  @Override
  public ResourceBoundCategory getResourceBoundCategory() {
    return evaluable.getResourceBoundCategory();
  }

  @Override
  public boolean isCacheable() {
    return evaluable.isCacheable();
  }

  @Override
  public boolean requiresKeywords() {
    return evaluable.requiresKeywords();
  }

  @Override
  public boolean supportsKeywords() {
    return evaluable.supportsKeywords();
  }

  @Override
  public boolean supportsReferences() {
    return evaluable.supportsReferences();
  }

  @Override
  public boolean hideFromTrace() {
    return evaluable.hideFromTrace();
  }

  @Override
  public boolean isSystemOnly() {
    return evaluable.isSystemOnly();
  }
}
