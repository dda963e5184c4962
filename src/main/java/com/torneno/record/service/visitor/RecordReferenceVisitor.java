/*
 * Collects, into one RecordReferenceVisitorResults, every record field, relationship and search
 * result reference found in a tree and in the rules it calls. The traversal framework asks
 * traverseRule before it enters a rule body, loads rules through the resolver, calls the visit
 * methods on literal references and selects, and hands each child visitor's result to
 * visitChildResult. A visitor and every child it creates share one results object and one
 * visited-rule set, so findings from anywhere in the traversal land in the same place.
 */
package com.torneno.record.service.visitor;

import com.torneno.core.data.RecordSearchResultData;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.bind.RecordVariableBindings;
import com.torneno.core.expr.portable.environment.ExpressionEnvironment;
import com.torneno.core.expr.rule.Rule;
import com.torneno.core.expr.tree.RecordBasedLiteralObjectReference;
import com.torneno.core.expr.tree.Select;
import com.torneno.core.expr.tree.Variable;
import com.torneno.core.expr.tree.visitor.RuleTraversingTreeVisitor;
import com.torneno.core.expr.tree.visitor.TreeContext;
import com.torneno.core.expr.tree.visitor.TreeVisitor;
import com.torneno.expr.lor.records.LiteralRecordSearchResultReference;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Traverses a parse tree, and the rules it calls, to find the record fields, relationships and
 * search results it references, and whether it reads rv!record. Each rule body is visited once;
 * system rules only when asked to.
 */
public class RecordReferenceVisitor implements RuleTraversingTreeVisitor<RecordReferenceVisitorResults> {

  /**
   * Builds a visitor that looks rules up by id in the environment's rule repository; VisitorHelper
   * calls it with its own system-rule flag.
   */
  public static final BiFunction<Boolean, ExpressionEnvironment, RuleTraversingTreeVisitor<RecordReferenceVisitorResults>> SUPPLIER =
      (visitSystemRules, expressionEnv) -> new RecordReferenceVisitor(
          visitSystemRules,
          id -> expressionEnv.getRuleRepository().getRuleById(id));

  protected final boolean visitSystemRules;
  protected final Function<Id, Rule> ruleResolver;
  protected final RecordReferenceVisitorResults results;
  /** Uuids of the rules already visited, shared by a visitor and all its children. */
  protected final Set<String> visitedRules;

  public RecordReferenceVisitor(boolean visitSystemRules, Function<Id, Rule> ruleResolver) {
    // A new top-level visitor starts with empty results and no visited rules.
    this(visitSystemRules, ruleResolver, new RecordReferenceVisitorResults(), new HashSet<>());
  }

  protected RecordReferenceVisitor(boolean visitSystemRules, Function<Id, Rule> ruleResolver,
                                   RecordReferenceVisitorResults results, Set<String> visitedBodies) {
    this.visitSystemRules = visitSystemRules;
    this.ruleResolver = ruleResolver;
    this.results = results;
    this.visitedRules = visitedBodies;
  }

  @Override
  public boolean traverseRule(Rule rule) {
    // System rules are skipped unless the visitor was built to include them; returning false means
    // the rule body is not traversed.
    if (rule.isSystem() && !visitSystemRules) {
      return false;
    }
    // Set.add is false for a rule seen before, which also stops recursion.
    return visitedRules.add(rule.getUuid());
  }

  @Override
  public Function<Id, Rule> getRuleResolver() {
    return ruleResolver;
  }

  @Override
  public void visit(RecordBasedLiteralObjectReference reference) {
    // The relationship is recorded under the base record type's uuid, in insertion order, whether
    // or not the reference also names a field.
    if (reference.getRelationShipData() != null) {
      results.getRecordRelationships()
          .computeIfAbsent(reference.getBaseRecordTypeUuid(), k -> new LinkedHashSet<>())
          .add(reference.getRelationShipData());
    }
    // Search result references are kept apart from fields: for them, any field data the reference
    // carries is not added to the record fields.
    if (reference instanceof LiteralRecordSearchResultReference) {
      LiteralRecordSearchResultReference searchResultReference = (LiteralRecordSearchResultReference) reference;
      results.getRecordSearchResults()
          .computeIfAbsent(searchResultReference.getBaseRecordTypeUuid(), k -> new LinkedHashSet<>())
          .add(RecordSearchResultData.RecordSearchResultDataBuilder.init()
              .searchResultReference(searchResultReference.getSearchResultReference()).build());
    } else if (reference.getRecordFieldData() != null) {
      results.getRecordFields()
          .computeIfAbsent(reference.getBaseRecordTypeUuid(), k -> new LinkedHashSet<>())
          .add(reference.getRecordFieldData());
    }
  }

  @Override
  public void visit(Select select) {
    Tree base = select.getBase();
    // Only a select whose base is the rv!record variable itself counts; a select on any other base
    // leaves the flag as it was, and once set the flag stays true.
    if (base instanceof Variable && RecordVariableBindings.RV_RECORD.equals(base.getId())) {
      results.setRvRecordReferenced(true);
    }
  }

  @Override
  public void visitChildResult(RecordReferenceVisitorResults childResult) {
    results.mergeRecordReferenceResults(childResult);
  }

  @Override
  public RecordReferenceVisitorResults getResult() {
    return results;
  }

  /**
   * Children share this visitor's results and visited-rule set.
   */
  @Override
  public TreeVisitor<RecordReferenceVisitorResults> createChildVisitor(TreeContext c) {
    // The child gets the same results and set objects rather than copies, so its findings and
    // visited rules show up in this visitor directly.
    return new RecordReferenceVisitor(visitSystemRules, ruleResolver, results, visitedRules);
  }
}
