/*
 * Reports whether a parse tree, including the non-system rules it reaches, refers to at least one
 * rule from the "these" set and to none from the "those" set. Every variable and freeform rule id
 * is resolved to a rule and its uuid is checked. The first "those" hit throws a signal that
 * unwinds the whole traversal, so it wins over any earlier "these" hit. Child visitors are the
 * same instance, so one result covers the entire tree.
 */
package com.torneno.record.service.visitor;

import com.torneno.core.expr.Id;
import com.torneno.core.expr.SignalError;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.rule.Rule;
import com.torneno.core.expr.tree.FreeformRule;
import com.torneno.core.expr.tree.Variable;
import com.torneno.core.expr.tree.visitor.RuleTraversingTreeVisitor;
import com.torneno.core.expr.tree.visitor.TreeContext;
import com.torneno.core.expr.tree.visitor.TreeVisitor;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;

public class TheseButNotThoseDetector {

  private final Set<String> theseUuids = new HashSet<>();
  private final Set<String> thoseUuids;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Both builder methods must have been called before build, since Collections.addAll reads each
   * array.
   */
  public TheseButNotThoseDetector(Builder builder) {
    Collections.addAll(this.theseUuids, builder.theseUuids);
    this.thoseUuids = new HashSet<>();
    Collections.addAll(this.thoseUuids, builder.thoseUuids);
  }

  /**
   * For example, these {a} and those {b}: a tree reaching only a yields THESE_BUT_NOT_THOSE,
   * reaching a and b yields THOSE, and reaching neither yields NEITHER.
   */
  public Result detect(final Tree parseTree, final Function<Id, Rule> ruleResolver) {
    Visitor visitor = new Visitor(ruleResolver);
    try {
      parseTree.accept(visitor);
    } catch (ThoseFoundSignal e) {
      return Result.THOSE;
    }
    return visitor.getResult();
  }

  private final class Visitor implements RuleTraversingTreeVisitor<Result> {

    private final Set<String> visitedRules = new HashSet<>();
    private Result result = Result.NEITHER;
    private final Function<Id, Rule> ruleResolver;

    private Visitor(Function<Id, Rule> ruleResolver) {
      this.ruleResolver = ruleResolver;
    }

    @Override
    public boolean traverseRule(Rule rule) {
      if (rule.isSystem()) {
        return false;
      }

      // System rules are never entered, and each uuid is entered at most once because add returns
      // false on a repeat, which also stops rules that reach themselves from recursing.
      return visitedRules.add(rule.getUuid());
    }

    @Override
    public Function<Id, Rule> getRuleResolver() {
      return ruleResolver;
    }

    @Override
    public Result getResult() {
      return this.result;
    }

    @Override
    public void visit(final Variable variable) {
      check(variable.getId());
    }

    @Override
    public void visit(FreeformRule freeformRule) {
      check(freeformRule.getId());
      // The id is checked before the freeform rule's children are visited, so a "those" rule stops
      // traversal without entering its body.
      RuleTraversingTreeVisitor.super.visit(freeformRule);
    }

    private void check(final Id id) {
      final Rule rule = this.ruleResolver.apply(id);
      // Ids that resolve to no rule are ignored.
      if (rule == null) {
        return;
      }

      final String uuid = rule.getUuid();

      // Checked before the "these" set, so a uuid in both sets counts as "those".
      if (thoseUuids.contains(uuid)) {
        throw new ThoseFoundSignal();
      }

      if (theseUuids.contains(uuid)) {
        this.result = Result.THESE_BUT_NOT_THOSE;
      }
    }

    @Override
    public TreeVisitor createChildVisitor(final TreeContext childTreeContext) {
      // Returning this keeps one shared result and one visited set across the entire tree.
      return this;
    }

    @Override
    public void visitChildResult(final Result childResult) {
      // Nothing needs to be done here.
    }
  }

  /**
   * Thrown only to escape traversal early; detect catches it and turns it into THOSE.
   */
  private static class ThoseFoundSignal extends SignalError {
  }

  public enum Result {
    THESE_BUT_NOT_THOSE, THOSE, NEITHER
  }

  public static class Builder {

    private String[] theseUuids;
    private String[] thoseUuids;

    public Builder theseUuids(String... theseUuids) {
      this.theseUuids = theseUuids;
      return this;
    }

    public Builder butNotThoseUuids(String... thoseUuids) {
      this.thoseUuids = thoseUuids;
      return this;
    }

    public TheseButNotThoseDetector build() {
      return new TheseButNotThoseDetector(this);
    }
  }
}
