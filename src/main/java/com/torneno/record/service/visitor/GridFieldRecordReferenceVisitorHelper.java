package com.torneno.record.service.visitor;

import com.torneno.core.expr.Tree;
import com.torneno.core.expr.monitoring.ExpressionsMonitor;
import com.torneno.core.expr.portable.environment.ExpressionEnvironment;

import java.util.function.BiConsumer;

/**
 * Runs the grid field record reference visitor over a parse tree. Where the visitor met something
 * it cannot track (a recursive rule, a looping function, a deferred rule input ...), its results
 * are not used: the caller falls back to the plain record reference visitor.
 */
public class GridFieldRecordReferenceVisitorHelper {

  private final VisitorHelper<GridFieldRecordReferenceVisitorResults> visitorHelper;

  public GridFieldRecordReferenceVisitorHelper(Tree parseTree, ExpressionEnvironment env,
      BiConsumer<Double, ExpressionsMonitor> observer) {
    this.visitorHelper = new VisitorHelper<>(parseTree, false, env, GridFieldRecordReferenceVisitor.SUPPLIER, observer);
  }

  /**
   * @throws IllegalStateException when the visitor failed, so that the caller falls back
   */
  public RecordReferenceVisitorResults getVisitorResults(boolean isGlobalDiscovery) {
    GridFieldRecordReferenceVisitorResults results = visitorHelper.getVisitorResults();
    if (results.getFailedStatus()) {
      throw new IllegalStateException("The grid field record reference visitor could not track the "
          + (isGlobalDiscovery ? "global" : "local") + " discovery's record references.");
    }
    return results.getResults();
  }
}
