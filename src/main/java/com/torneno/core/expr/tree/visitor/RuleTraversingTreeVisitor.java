package com.torneno.core.expr.tree.visitor;

import com.torneno.core.expr.Id;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.rule.Rule;
import com.torneno.core.expr.tree.FreeformRule;

import java.util.function.Function;

/**
 * A visitor that, besides the tree it is given, visits the bodies of the rules that the tree calls.
 */
public interface RuleTraversingTreeVisitor<T> extends TreeVisitor<T> {

  /**
   * Whether the body of this rule is to be visited (false stops, for example, at system rules or at
   * a rule already being visited).
   */
  boolean traverseRule(Rule rule);

  /**
   * Resolves the id of a called rule to the rule whose body is visited; null for none.
   */
  Function<Id, Rule> getRuleResolver();

  /**
   * Override to provide the tree context of a rule body.
   * @param rule the rule whose body is visited
   * @param parameterIds the ids of its inputs
   * @param ruleInputs the trees passed for them
   * @return the associated tree context
   */
  default TreeContext createRuleTreeContext(Rule rule, Id[] parameterIds, Tree[] ruleInputs) {
    // Null means the rule body's visitor gets no tree context.
    return null;
  }

  /**
   * Visits the called rule's body, with its inputs bound to the call's argument trees, when the
   * rule resolves and is to be traversed.
   */
  @Override
  default void visit(FreeformRule freeformRule) {
    final Rule rule = getRuleResolver().apply(freeformRule.getId());
    if (rule != null && traverseRule(rule)) {
      rule.accept(this, rule.getParameterIds(), freeformRule.getBody());
    }
  }
}
