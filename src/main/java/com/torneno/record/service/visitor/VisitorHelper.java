package com.torneno.record.service.visitor;

import com.torneno.core.expr.Tree;
import com.torneno.core.expr.monitoring.ExpressionsMonitor;
import com.torneno.core.expr.portable.environment.ExpressionEnvironment;
import com.torneno.core.expr.tree.visitor.RuleTraversingTreeVisitor;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;

/**
 * Runs a visitor over a parse tree once, on the first request for its results, and reports the
 * time it took, in milliseconds, to the observer.
 */
public class VisitorHelper<T> {

  private final Tree parseTree;
  private final boolean visitSystemRules;
  private final ExpressionEnvironment env;
  private final BiFunction<Boolean, ExpressionEnvironment, RuleTraversingTreeVisitor<T>> visitorSupplier;
  private final BiConsumer<Double, ExpressionsMonitor> observer;
  private T visitorResults;
  private boolean visited;

  public VisitorHelper(Tree parseTree, boolean visitSystemRules, ExpressionEnvironment env,
      BiFunction<Boolean, ExpressionEnvironment, RuleTraversingTreeVisitor<T>> visitorSupplier,
      BiConsumer<Double, ExpressionsMonitor> observer) {
    this.parseTree = parseTree;
    this.visitSystemRules = visitSystemRules;
    this.env = env;
    this.visitorSupplier = visitorSupplier;
    this.observer = observer;
  }

  /**
   * A null tree gives the results of a visitor that visited nothing.
   */
  public T getVisitorResults() {
    if (!visited) {
      long start = System.nanoTime();
      RuleTraversingTreeVisitor<T> visitor = visitorSupplier.apply(visitSystemRules, env);
      visitorResults = parseTree == null ? visitor.getResult() : parseTree.accept(visitor);
      observer.accept((System.nanoTime() - start) / 1_000_000.0, env.getExpressionsMonitor());
      visited = true;
    }
    return visitorResults;
  }
}
