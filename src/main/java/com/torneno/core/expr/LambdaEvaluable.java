package com.torneno.core.expr;

import com.torneno.core.Structure;
import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.discovery.DiscoveryBindings;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.ResourceBoundCategory;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.rule.Rule;
import com.torneno.core.monitoring.ReevaluationMetrics;
import com.torneno.core.structure.StructureValue;

/**
 * Wraps a Rule as a lambda value. The body always runs against effectiveLexicalContext, while the
 * execution context is derived from the caller's path and the declaration location.
 */
public final class LambdaEvaluable extends DefaultEvaluable implements RuleEvaluableRequiresTree {
  private final Rule rule;
  /**
   * Where the lambda was declared; passed on when building the lambda's execution context.
   */
  private final EvalPath location;

  /**
   * The context in which the lambda's body will be evaluated. It could be the parent context for the lambda or a
   * local context derived from the parent where we introduce the lambda parameter.
   */
  private final TalsatraScriptContext effectiveLexicalContext;

  /**
   * @param localId reference to param whose name is to be used, can be null
   * @param lexicalContext Parent Talsatra script context of the lambda
   */
  public LambdaEvaluable(final EvalPath location, final TalsatraScriptContext lexicalContext, final Rule rule, final Id localId) {
    // With a null localId the name becomes the string "null".
    this(String.valueOf(localId), rule, lexicalContext, location, localId);
  }

  /**
   * @param localId reference to param whose name is to be used, can be null
   * @param lexicalContext Parent Talsatra script context of the lambda
   */
  private LambdaEvaluable(final String name, final Rule rule, final TalsatraScriptContext lexicalContext,
                          final EvalPath location, final Id localId) {
    super(name);
    this.rule = rule;
    this.location = location;
    // Built during construction because the child context binds this very instance. This lets the
    // body refer to the lambda by localId, for recursion.
    this.effectiveLexicalContext = createEffectiveLexicalContext(lexicalContext, location, localId);
  }

  /**
   * @param localId reference to param whose name is to be used, can be null
   */
  private TalsatraScriptContext createEffectiveLexicalContext(TalsatraScriptContext lexicalContext,
                                                            EvalPath location, Id localId) {

    // Null and CT-domain ids get no binding, so the parent context is used unchanged. Otherwise a
    // LOCAL child context maps localId to this lambda.
    if (localId != null && !localId.isDomain(Domain.CT)) {
      TalsatraBindings bindings = TalsatraBindings.weakBindingOf(localId, Type.LAMBDA.valueOf(this), Domain.LOCAL);
      lexicalContext = TalsatraScriptContextBuilder.init()
        .bindings(bindings)
        .parent(lexicalContext)
        .domain(Domain.LOCAL)
        .buildChild();
    }
    return lexicalContext;
  }

  public EvalPath getLocation() {
    return location;
  }

  public Rule getRule() {
    return rule;
  }
  public TalsatraScriptContext getContext() {
    return effectiveLexicalContext;
  }

  @Override
  public String toString() {
    return rule.toString();
  }

  @Override
  public Value eval(EvalPath evalPath, Tree tree, String[] keywords, Object[] o,
      TalsatraScriptContext executionContext) throws ScriptException {
    // The lexical context passed to the rule is the lambda's own, not the caller's
    // executionContext.
    return rule.eval(evalPath.lambdaExecutionContext(executionContext, location), tree, keywords, o, effectiveLexicalContext);
  }

  @Override
  public Value eval0(EvalPath evalPath, String[] keywords, Value[] value, TalsatraScriptContext executionContext) throws ScriptException {
    return rule.eval(evalPath.lambdaExecutionContext(executionContext, location), keywords, value, effectiveLexicalContext);
  }

  @Override
  public String getName() {
    return rule.getName();
  }

  @Override
  public void setName(String name) {
    rule.setName(name);
  }

  @Override
  public boolean supportsKeywords() {
    return rule.supportsKeywords();
  }

  @Override
  public boolean supportsReferences() {
    return rule.supportsReferences();
  }

  @Override
  public ReevaluationMetrics.Kind getMetricsKind() {
    return ReevaluationMetrics.Kind.LAMBDA;
  }

  @Override
  public String getMetricsName() {
    // Every lambda reports the same metrics name, whatever its rule's name.
    return "λ";
  }

  @Override
  public Structure analyze(StructureBindings structureBindings, String[] keywords, Structure... structures) throws ScriptException {
    return this.rule.analyze(structureBindings, keywords, structures);
  }

  @Override
  public StructureValue analyzeLiteral(StructureBindings structureBindings, String[] keywords, Structure... structures) throws ScriptException {
    return this.rule.analyzeLiteral(structureBindings, keywords, structures);
  }

  @Override
  public void discover(DiscoveryBindings bindings, String[] keywords, Tree... trees) throws ScriptException {
    this.rule.discover(bindings, keywords, trees);
  }

  @Override
  public ResourceBoundCategory getResourceBoundCategory() {
    // A null rule falls back to NON_IO_BOUND here only. The other rule-delegating methods
    // dereference rule directly.
    return this.rule != null ? this.rule.getResourceBoundCategory() : ResourceBoundCategory.NON_IO_BOUND;
  }

  @Override
  public boolean isCacheable() {
    return false;
  }
}
