/*
 * Runs several tree visitors in one traversal. Each callback goes to every wrapped visitor in list
 * order, and their results are gathered into a list at the same positions. Child composites are
 * built by asking each wrapped visitor for its own child, so position i in a child's result
 * belongs to the child of visitor i, and visitChildResult depends on that. An optional tree
 * context is carried only to derive child contexts; without one, child contexts are null.
 */
package com.torneno.core.expr.tree.visitor;

import com.torneno.core.expr.Tree;
import com.torneno.core.expr.reaction.Save;
import com.torneno.core.expr.rule.Rule;
import com.torneno.core.expr.tree.AbstractLetFunction;
import com.torneno.core.expr.tree.ControlPanelInterfaceTypeCall;
import com.torneno.core.expr.tree.FreeformRule;
import com.torneno.core.expr.tree.FunctionCall;
import com.torneno.core.expr.tree.ListAtIndices;
import com.torneno.core.expr.tree.Literal;
import com.torneno.core.expr.tree.LiteralObjectReference;
import com.torneno.core.expr.tree.RecordBasedLiteralObjectReference;
import com.torneno.core.expr.tree.RecordFieldMetadataCall;
import com.torneno.core.expr.tree.RecordTypePropertiesCall;
import com.torneno.core.expr.tree.Select;
import com.torneno.core.expr.tree.SpecialFunction;
import com.torneno.core.expr.tree.TypeCall;
import com.torneno.core.expr.tree.Variable;
import com.torneno.core.expr.tree.match.Match;
import com.torneno.expr.lor.records.LiteralRecordFieldReference;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

/**
 * A tree visitor that allows multiple {@link TreeVisitor}s to operate in parallel.
 *
 */
public final class CompositeTreeVisitor<T> implements TreeVisitor<List<T>> {

  /**
   * The order is fixed and it matters: the index of each visitor ties it to the entry with the
   * same index in getResult and in child result lists.
   */
  private List<TreeVisitor<T>> visitors;
  private final TreeContext treeContext;

  /**
   * Builds a composite with no tree context, so createChildTreeContext will return null for every
   * child.
   */
  public static <T> CompositeTreeVisitor buildCompositeTreeVisitor(List<TreeVisitor<T>> vistors) {
    return buildCompositeTreeVisitor(vistors, null);
  }

  public static <T> CompositeTreeVisitor buildCompositeTreeVisitor(List<TreeVisitor<T>> vistors,
    TreeContext treeContext) {
    // Guava's copyOf takes a snapshot, so later changes to the caller's list do not reach the
    // composite, and it throws if any element is null.
    return new CompositeTreeVisitor(ImmutableList.copyOf(vistors), treeContext);
  }

  private CompositeTreeVisitor(List<TreeVisitor<T>> vistors, TreeContext treeContext) {
    this.visitors = vistors;
    this.treeContext = treeContext;
  }

  /**
   * Forwards the generic callback. The typed callbacks are forwarded by the overloads below.
   */
  @Override
  public void visit(Tree t) {
    for (TreeVisitor<T> visitor : visitors) {
      visitor.visit(t);
    }
  }

  @Override
  public void visitChildResult(List<T> childResult) {
    // Pairs entries by position. With visitors [A, B] and childResult [a, b], A receives a and B
    // receives b. childResult must have at least as many entries as there are visitors, or get(i)
    // throws.
    for (int i = 0; i < visitors.size(); i++) {
      visitors.get(i).visitChildResult(childResult.get(i));
    }
  }

  @Override
  public List<T> getResult() {
    // Builds a new list on each call, in visitor order, so the caller may modify it.
    List<T> result = new ArrayList<>();
    for (TreeVisitor<T> visitor : visitors) {
      result.add(visitor.getResult());
    }
    return result;
  }

  @Override
  public TreeContext createChildTreeContext(Tree childTree, int childTreeIndex, String keyword) {
    // With no context of its own, the composite passes null down, which matches the TreeVisitor
    // default.
    return (treeContext == null) ? null : treeContext.childTreeContext(childTree, childTreeIndex, keyword);
  }

  @Override
  public TreeVisitor<List<T>> createChildVisitor(TreeContext childTreeContext) {
    // Each wrapped visitor builds its own child from the same context. The children stay in the
    // same order, so the child's result list lines up with this composite's visitors.
    final ImmutableList.Builder<TreeVisitor<T>> builder = ImmutableList.builder();
    for (TreeVisitor<T> visitor : visitors) {
      builder.add(visitor.createChildVisitor(childTreeContext));
    }
    return new CompositeTreeVisitor<>(builder.build(), childTreeContext);
  }

  /**
   * Returns the immutable list itself, so callers cannot add or remove visitors through it.
   */
  public List<TreeVisitor<T>> getVisitors() {
    return this.visitors;
  }

  /**
   * Each typed overload is overridden to forward that same overload. If the interface defaults
   * were left in place, the call would widen to visit(Tree) and the wrapped visitors would never
   * reach their typed handlers.
   */
  @Override
  public void visit(AbstractLetFunction tree) {
    for (TreeVisitor<T> visitor : visitors) {
      visitor.visit(tree);
    }
  }

  @Override
  public void visit(FreeformRule tree) {
    for (TreeVisitor<T> visitor : visitors) {
      visitor.visit(tree);
    }
  }

  @Override
  public void visit(FunctionCall tree) {
    for (TreeVisitor<T> visitor : visitors) {
      visitor.visit(tree);
    }
  }

  @Override
  public void visit(SpecialFunction tree) {
    for (TreeVisitor<T> visitor : visitors) {
      visitor.visit(tree);
    }
  }

  @Override
  public void visit(Variable tree) {
    for (TreeVisitor<T> visitor : visitors) {
      visitor.visit(tree);
    }
  }

  @Override
  public void visit(TypeCall tree) {
    for (TreeVisitor<T> visitor : visitors) {
      visitor.visit(tree);
    }
  }

  @Override
  public void visit(LiteralObjectReference tree) {
    for (TreeVisitor<T> visitor : visitors) {
      visitor.visit(tree);
    }
  }

  @Override
  public void visit(RecordBasedLiteralObjectReference tree) {
    for (TreeVisitor<T> visitor : visitors) {
      visitor.visit(tree);
    }
  }

  @Override
  public void visit(LiteralRecordFieldReference tree) {
    for (TreeVisitor<T> visitor : visitors) {
      visitor.visit(tree);
    }
  }

  @Override
  public void visit(RecordFieldMetadataCall tree) {
    for (TreeVisitor<T> visitor : visitors) {
      visitor.visit(tree);
    }
  }

  @Override
  public void visit(RecordTypePropertiesCall tree) {
    for (TreeVisitor<T> visitor : visitors) {
      visitor.visit(tree);
    }
  }

  @Override
  public void visit(ControlPanelInterfaceTypeCall tree) {
    for (TreeVisitor<T> visitor : visitors) {
      visitor.visit(tree);
    }
  }

  @Override
  public void visit(Select tree) {
    for (TreeVisitor<T> visitor : visitors) {
      visitor.visit(tree);
    }
  }

  @Override
  public void visit(Literal tree) {
    for (TreeVisitor<T> visitor : visitors) {
      visitor.visit(tree);
    }
  }

  @Override
  public void visit(Save tree) {
    for (TreeVisitor<T> visitor : visitors) {
      visitor.visit(tree);
    }
  }

  @Override
  public void visit(ListAtIndices tree) {
    for (TreeVisitor<T> visitor : visitors) {
      visitor.visit(tree);
    }
  }

  /**
   * Post-visit callbacks are forwarded the same way, in the same visitor order as visit.
   */
  @Override
  public void postVisitActions(AbstractLetFunction tree) {
    for (TreeVisitor<T> visitor : visitors) {
      visitor.postVisitActions(tree);
    }
  }

  @Override
  public void postVisitActions(FreeformRule tree) {
    for (TreeVisitor<T> visitor : visitors) {
      visitor.postVisitActions(tree);
    }
  }

  @Override
  public void postVisitActions(FunctionCall tree) {
    for (TreeVisitor<T> visitor : visitors) {
      visitor.postVisitActions(tree);
    }
  }

  @Override
  public void postVisitActions(Save tree) {
    for (TreeVisitor<T> visitor : visitors) {
      visitor.postVisitActions(tree);
    }
  }

  @Override
  public void postVisitActions(Variable tree) {
    for (TreeVisitor<T> visitor : visitors) {
      visitor.postVisitActions(tree);
    }
  }

  @Override
  public void postVisitActions(Tree tree) {
    for (TreeVisitor<T> visitor : visitors) {
      visitor.postVisitActions(tree);
    }
  }

  @Override
  public void postVisitActions(Match tree) {
    for (TreeVisitor<T> visitor : visitors) {
      visitor.postVisitActions(tree);
    }
  }

  @Override
  public void postVisitActions(Select tree) {
    for (TreeVisitor<T> visitor : visitors) {
      visitor.postVisitActions(tree);
    }
  }

  /**
   * Forwarded to each visitor once per call, with no typed dispatch involved.
   */
  @Override
  public void postRuleActions(Rule rule) {
    for (TreeVisitor<T> visitor : visitors) {
      visitor.postRuleActions(rule);
    }
  }
}
