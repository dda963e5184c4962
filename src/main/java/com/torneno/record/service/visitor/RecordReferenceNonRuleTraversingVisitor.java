/*
 * Visits a parse tree for record references like its parent visitor but declines to enter any rule
 * body. Child visitors share the parent's results and the set of visited bodies, so everything
 * found lands in one result object.
 */
package com.torneno.record.service.visitor;

import com.torneno.core.expr.Id;
import com.torneno.core.expr.portable.environment.ExpressionEnvironment;
import com.torneno.core.expr.rule.Rule;
import com.torneno.core.expr.tree.visitor.RuleTraversingTreeVisitor;
import com.torneno.core.expr.tree.visitor.TreeContext;
import com.torneno.core.expr.tree.visitor.TreeVisitor;

import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * <p>RecordReferenceNonRuleTraversingVisitor is similar to {@link RecordReferenceVisitor}, in that it traverses a
 * parse tree to find record references. However, unlike RecordReferenceVisitor, this visitor never
 * traverses rules.
 */
public class RecordReferenceNonRuleTraversingVisitor extends RecordReferenceVisitor {

  /**
   * Resolves rule ids through the expression environment's rule repository; the Boolean chooses
   * whether system rules are visited.
   */
  public static final BiFunction<Boolean, ExpressionEnvironment, RuleTraversingTreeVisitor<RecordReferenceVisitorResults>> SUPPLIER =
      (visitSystemRules, expressionEnv) -> new RecordReferenceNonRuleTraversingVisitor(
          visitSystemRules,
          id -> expressionEnv.getRuleRepository().getRuleById(id));

  public RecordReferenceNonRuleTraversingVisitor(boolean visitSystemRules, Function<Id, Rule> ruleResolver) {
    super(visitSystemRules, ruleResolver);
  }

  protected RecordReferenceNonRuleTraversingVisitor(boolean visitSystemRules, Function<Id, Rule> ruleResolver,
                                                    RecordReferenceVisitorResults results, Set<String> visitedBodies) {
    super(visitSystemRules, ruleResolver, results, visitedBodies);
  }

  @Override
  public TreeVisitor<RecordReferenceVisitorResults> createChildVisitor(TreeContext c) {
    // Passes the same results and visitedRules on, so a child writes into its parent's results
    // instead of producing separate ones.
    return new RecordReferenceNonRuleTraversingVisitor(visitSystemRules, ruleResolver, results, visitedRules);
  }

  /**
   * Returns false for every rule, whatever the rule is.
   */
  @Override
  public boolean traverseRule(Rule rule) {
    // never traverse rules for this visitor
    return false;
  }
}
