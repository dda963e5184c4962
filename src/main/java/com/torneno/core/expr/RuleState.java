package com.torneno.core.expr;

import com.torneno.core.expr.rule.Rule;

/**
 * A rule being evaluated, on the stack of rules of an evaluation path: the rule, where it was
 * called from, and the state of the rule that called it.
 */
public final class RuleState {

  private final RuleState parent;
  private final Rule rule;
  private final TokenText source;
  private final Rule topmostDesignerRule;
  private final Rule currentlyActiveDesignerRule;

  public RuleState(EvalPath evalPath, RuleState parent, Rule rule, TokenText source) {
    this.parent = parent;
    this.rule = rule;
    this.source = source;
    final boolean designerRule = !rule.isSystem() && !rule.isLambda();
    final Rule parentTopmost = parent == null ? null : parent.topmostDesignerRule;
    this.topmostDesignerRule = parentTopmost != null ? parentTopmost : (designerRule ? rule : null);
    this.currentlyActiveDesignerRule = designerRule ? rule : (parent == null ? null : parent.currentlyActiveDesignerRule);
  }

  public RuleState getParent() {
    return parent;
  }

  public Rule getRule() {
    return rule;
  }

  /**
   * Where the rule was called from.
   */
  public TokenText getSource() {
    return source;
  }

  /**
   * The outermost rule on the stack that a designer wrote (not a system rule or a lambda).
   */
  public Rule getTopmostDesignerRule() {
    return topmostDesignerRule;
  }

  /**
   * The innermost rule on the stack that a designer wrote.
   */
  public Rule getCurrentlyActiveDesignerRule() {
    return currentlyActiveDesignerRule;
  }
}
