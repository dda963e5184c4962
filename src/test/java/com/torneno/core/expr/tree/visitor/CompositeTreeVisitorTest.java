/*
 * Parses "sum(1, 2)" and walks its tree with a composite visitor that wraps a single recorder,
 * checking which callbacks reach the recorder and in what order. The recorder returns itself as
 * the child visitor, so every node writes into one list.
 */
package com.torneno.core.expr.tree.visitor;

import static org.junit.Assert.assertEquals;

import com.torneno.core.expr.ParseFactory;
import com.torneno.core.expr.tree.FunctionCall;
import com.torneno.core.expr.tree.Literal;
import com.torneno.environments.core.EngineTestEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class CompositeTreeVisitorTest {

  /** Records the literals it is shown and the calls whose children are done. */
  private static final class Recorder implements TreeVisitor<List<String>> {
    /**
     * Shared by every level of the walk, because createChildVisitor hands back this same instance.
     */
    final List<String> seen = new ArrayList<>();

    @Override
    public void visit(Literal tree) {
      seen.add("literal");
    }

    @Override
    public void postVisitActions(FunctionCall tree) {
      seen.add("call done");
    }

    /**
     * Child results are ignored: the child is this same recorder, so adding its list back would
     * repeat its entries.
     */
    @Override
    public void visitChildResult(List<String> childResult) {
    }

    @Override
    public List<String> getResult() {
      return seen;
    }

    @Override
    public TreeVisitor<List<String>> createChildVisitor(TreeContext childTreeContext) {
      return this;
    }
  }

  @BeforeClass
  public static void configureEvaluationEnvironment() {
    EngineTestEnvironment.configure();
  }

  @Test
  public void wrappedVisitorSeesTheNodeKindsItHandles() throws Exception {
    Recorder recorder = new Recorder();
    ParseFactory.create("sum(1, 2)").getParseTree()
        .accept(CompositeTreeVisitor.buildCompositeTreeVisitor(Collections.singletonList(recorder)));

    // Both literals come before "call done", so postVisitActions runs after the call's arguments
    // are visited.
    assertEquals(List.of("literal", "literal", "call done"), recorder.seen);
  }
}
