/*
 * Collects the ids of process-only or default-domain variables in a tree, plus the process-data
 * dependencies of rules reached through freeform rule nodes. Each child visitor keeps its own
 * result set, which is merged upward through visitChildResult. All visitors in one traversal share
 * a single context that remembers which rules were already expanded.
 */
package com.torneno.core.expr.tree.visitor;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.rule.Rule;
import com.torneno.core.expr.rule.RuleRepository;
import com.torneno.core.expr.tree.FreeformRule;
import com.torneno.core.expr.tree.Variable;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * <p>
 * Visitor to calculate the process data dependencies of a tree. Duplicate dependencies on process data are de-duplicated.
 * </p>
 */
public class ProcessDataDependencyVisitor implements TreeVisitor<Set<Id>> {
  /**
   * Because this is a set, an id reached through several variables or rules is stored once.
   */
  private final Set<Id> referencedVariables = new HashSet<>();
  private final Context context;

  private ProcessDataDependencyVisitor(final Context context) {
    this.context = context;
  }

  public ProcessDataDependencyVisitor(final RuleRepository ruleRepository) {
    this(new Context(ruleRepository));
  }

  @Override
  public void visitChildResult(Set<Id> childResult) {
    referencedVariables.addAll(childResult);
  }

  @Override
  public Set<Id> getResult() {
    // A read-only view over the live set, so ids merged in later still show through it.
    return Collections.unmodifiableSet(referencedVariables);
  }

  @Override
  public TreeVisitor<Set<Id>> createChildVisitor(TreeContext childTreeContext) {
    // Shares this context instead of creating a new one, so the record of expanded rules spans the
    // whole traversal.
    return new ProcessDataDependencyVisitor(context);
  }

  @Override
  public void visit(Variable variable) {
    final Id id = variable.getId();
    final Domain domain = id.getDomain();
    if (domain.isProcessOnly() || domain.isDomain(Domain.DEFAULT)) {
      referencedVariables.add(id);
    }
  }

  @Override
  public void visit(FreeformRule freeformRule) {
    final Rule initialRule = freeformRule.getInitialRule();
    // Only the first visit of a given rule uuid expands its dependencies. A rule met again, for
    // example through recursion, adds nothing.
    if (context.checkForRecursion(initialRule.getUuid())) {
      referencedVariables.addAll(initialRule.getProcessDataDependencies(context.ruleRepository));
    }
  }

  private static final class Context implements TreeContext {
    private final Set<Id> visitedRuleIds = new HashSet<>();
    private final Set<String> visitedRuleUuids = new HashSet<>();
    private final RuleRepository ruleRepository;

    private Context(RuleRepository ruleRepository) {
      this.ruleRepository = ruleRepository;
    }

    /**
     * Set.add returns true only when the uuid was not yet present, so this checks and marks in one
     * step.
     */
    public boolean checkForRecursion(String uuid) {
      return visitedRuleUuids.add(uuid);
    }

    @Override
    public TreeContext childTreeContext(Tree childTree, int childTreeIndex, String keyword) {
      // The same context serves every depth, so nothing is tracked per child.
      return this;
    }

    @Override
    public boolean isTopMostTreeContext() {
      return true;
    }
  }
}
