/*
 * Defines the callbacks a tree walk makes on a visitor and how results pass between levels. Each
 * child tree is handled by a visitor from createChildVisitor, and that visitor's getResult is
 * handed to the parent through visitChildResult. Typed visit and postVisitActions overloads
 * default to calling a more general overload and end at no-op handlers for Tree. An implementor
 * therefore overrides only the node kinds it cares about, and the rest fall through.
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

/**
 * A generic visitor that allows implementors to define producers of type T
 *
 */
public interface TreeVisitor<T> {

  /**
   * Catch-all that every default visit overload ends at. Left empty, any node kind without an
   * override is ignored.
   */
  public default void visit(Tree tree) {
    // Default implementation
  }

  public default void visit(AbstractLetFunction tree) {
    visit( (Tree) tree );
  }

  public default void visit(FreeformRule tree) {
    visit((Tree) tree);
  }

  public default void visit(FunctionCall tree) {
    visit((Tree) tree);
  }

  public default void visit(SpecialFunction tree) {
    visit((Tree) tree);
  }

  public default void visit(Variable tree) {
    visit((Tree) tree);
  }

  public default void visit(TypeCall tree) {
    visit((Tree) tree);
  }

  public default void visit(LiteralObjectReference tree) {
    visit((Tree) tree);
  }

  public default void visit(RecordBasedLiteralObjectReference tree) {
    visit((LiteralObjectReference) tree);
  }

  /**
   * Widens one step at a time: a LiteralRecordFieldReference goes to the
   * RecordBasedLiteralObjectReference handler, then to LiteralObjectReference, then to Tree. An
   * override at any of these levels therefore also catches its subtypes.
   */
  public default void visit(LiteralRecordFieldReference tree) {
    visit((RecordBasedLiteralObjectReference) tree);
  }

  public default void visit(RecordFieldMetadataCall tree) {
    visit((Tree) tree);
  }

  public default void visit(RecordTypePropertiesCall tree) {
    visit((Tree) tree);
  }

  default void visit(ControlPanelInterfaceTypeCall tree) {
    visit((Tree) tree);
  }

  public default void visit(Select tree) {
    visit((Tree) tree);
  }

  public default void visit(Literal tree) {
    visit((Tree) tree);
  }

  public default void visit(Save tree) {
    visit((Tree) tree);
  }

  default void postVisitActions(AbstractLetFunction tree) {
    postVisitActions((Tree) tree);
  }

  default void postVisitActions(FreeformRule tree) {
    postVisitActions((Tree) tree);
  }

  default void postVisitActions(FunctionCall tree) {
    postVisitActions((Tree) tree);
  }

  default void postVisitActions(Save tree) {
    postVisitActions((Tree) tree);
  }

  default void postVisitActions(Variable tree) {
    postVisitActions((Tree) tree);
  }

  /**
   * End of the post-visit chain. Like visit(Tree), it does nothing unless overridden.
   */
  default void postVisitActions(Tree tree) {
    // Default implementation
  }

  default void postRuleActions(Rule rule) {
    // Default implementation
  }

  default void postVisitActions(Match tree) {
    postVisitActions((Tree) tree);
  }

  default void postVisitActions(Select tree) {
    postVisitActions((Tree) tree);
  }

  default void visit(ListAtIndices tree) {
    visit((Tree) tree);
  }

  /**
   * Receives what a child visitor produced from getResult. How it is folded into this visitor's
   * own result is up to the implementor.
   */
  public void visitChildResult(T childResult);

  public T getResult();

  /**
   * Override to provide a child tree context
   * @param childTree a child tree to generate the context for
   * @param childTreeIndex the child index
   * @param keyword the keyword of the child tree
   * @return the associated tree context
   */
  public default TreeContext createChildTreeContext(Tree childTree, int childTreeIndex, String keyword) {
    // Null means no context. Implementors that need a context per child override this.
    return null;
  }

  /**
   * Returns a visitor for the child's subtree. It may share state with this one, as
   * ProcessDataDependencyVisitor does with its context, or be built fresh.
   */
  public TreeVisitor<T> createChildVisitor(TreeContext childTreeContext);

}
