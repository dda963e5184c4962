package com.torneno.core.expr.rule;

import com.torneno.core.expr.Id;
import com.torneno.core.expr.Parse;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.tree.visitor.ProcessDataDependencyVisitor;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A rule's parse, kept once it is built, with the process data dependencies worked out from it.
 * The parse is null for a constant.
 */
final class MemoizedRuleParse {

  /** The uuids of the rules whose dependencies this thread is working out. */
  private static final ThreadLocal<Set<String>> EXPANDING = ThreadLocal.withInitial(HashSet::new);

  /** How many times this thread has met a rule again while it was being expanded. */
  private static final ThreadLocal<int[]> CUTS = ThreadLocal.withInitial(() -> new int[1]);

  private final Parse parse;
  private volatile Set<Id> processDataDependencies;

  MemoizedRuleParse(Parse parse) {
    this.parse = parse;
  }

  Parse getParse() {
    return parse;
  }

  TokenText getTokenText() {
    return (parse == null || parse.getParseTree() == null) ? null : parse.getParseTree().getSource();
  }

  boolean parseIsQueryRuleOptionalParameterParse() {
    return parse instanceof Rule.QueryRuleOptionalParamParse;
  }

  /**
   * The process variables the rule body reads, through the rules it calls. A rule met again while
   * it is being expanded on this thread adds nothing, which stops recursion; ruleSet receives the
   * uuid of each rule expanded.
   */
  Set<Id> getProcessDataDependencies(RuleRepository ruleRepo, Set<String> ruleSet, Rule rule) {
    Set<Id> dependencies = processDataDependencies;
    if (dependencies != null) {
      return dependencies;
    }
    if (parse == null || parse.getParseTree() == null) {
      return Collections.emptySet();
    }
    final Set<String> expanding = EXPANDING.get();
    if (!expanding.add(rule.getUuid())) {
      CUTS.get()[0]++;
      return Collections.emptySet();
    }
    final int cutsBefore = CUTS.get()[0];
    try {
      ruleSet.add(rule.getUuid());
      dependencies = parse.getParseTree().accept(new ProcessDataDependencyVisitor(ruleRepo));
    } finally {
      expanding.remove(rule.getUuid());
    }
    if (expanding.isEmpty() || CUTS.get()[0] == cutsBefore) {
      processDataDependencies = dependencies;
    }
    return dependencies;
  }
}
