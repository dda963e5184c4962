package com.torneno.core.expr.tree;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.discovery.DiscoveryBindings;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.rule.Rule;
import com.torneno.core.expr.tree.visitor.TreeVisitor;

/**
 * A call of a rule written in an expression (rule!name(...) or a rule by uuid). The rule evaluates
 * the argument trees itself; the current version of the rule is looked up by its id when the call
 * is evaluated, and the rule the call was parsed with is used where the repository has none.
 */
public class FreeformRule extends DeferredTreeEvaluable {

  private final Rule rule;

  public FreeformRule(TokenText source, Rule rule, Args args) {
    this(null, null, source, rule, args);
  }

  private FreeformRule(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Rule rule, Args args) {
    super(lexicalEvalPath, lexicalContext, source, rule.getId(), args);
    this.rule = rule;
  }

  protected FreeformRule(final FreeformRule copy, final Type castType) {
    super(copy, castType);
    this.rule = copy.rule;
  }

  private FreeformRule(final FreeformRule copy, final Tree[] body) {
    super(copy, body);
    this.rule = copy.rule;
  }

  @Override
  public FreeformRule withChildren(Tree[] body) {
    return new FreeformRule(this, body);
  }

  @Override
  public FreeformRule withCastType(final Type castType) {
    return sameCastType(castType) ? this : new FreeformRule(this, castType);
  }

  @Override
  protected FreeformRule defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    return new FreeformRule(lexicalEvalPath, lexicalContext, source, rule, args);
  }

  /**
   * The rule the call was parsed with.
   */
  public Rule getInitialRule() {
    return rule;
  }

  /**
   * The rule to call: the repository's rule for the id, else the rule the call was parsed with.
   */
  public Rule getRule(EvalPath evalPath, TalsatraScriptContext context) {
    final Rule current = context.getExpressionEnvironment().getRuleRepository().getRuleById(getId());
    return current != null ? current : rule;
  }

  @Override
  protected Value eval0(final EvalPath nextEvalPath, final TalsatraScriptContext context, final Tree[] body) throws ScriptException {
    return call(nextEvalPath, context, body);
  }

  @Override
  public Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] body) throws ScriptException {
    return call(evalPath, context, body);
  }

  private Value call(EvalPath evalPath, TalsatraScriptContext context, Object[] body) throws ScriptException {
    final Rule toCall = getRule(evalPath, context);
    if (toCall == null) {
      throw new FunctionException("Could not find rule " + getId()).inSpan(this).inFunction(getId());
    }
    return toCall.eval(evalPath, this, getKeywords(), body, context);
  }

  @Override
  public void discover(DiscoveryBindings bindings) throws ScriptException {
    for (Tree child : getBody()) {
      child.discover(bindings);
    }
    bindings.collectDeferredTreeEvaluable(this);
    rule.discover(bindings, getKeywords(), getBody());
  }

  @Override
  protected <T> void visitSelf(TreeVisitor<T> treeVisitor) {
    treeVisitor.visit(this);
  }

  @Override
  protected <T> void performPostVisitActions(TreeVisitor<T> treeVisitor) {
    treeVisitor.postVisitActions(this);
  }
}
