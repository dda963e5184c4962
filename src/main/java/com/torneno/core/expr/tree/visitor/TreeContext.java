package com.torneno.core.expr.tree.visitor;

import com.torneno.core.expr.Tree;

/**
 * State a tree visitor hands down from a tree to the visitors of its children.
 */
public interface TreeContext {

  /**
   * The context for a child tree.
   * @param childTree the child tree
   * @param childTreeIndex the child index
   * @param keyword the keyword of the child tree
   * @return the child's context, or null for none
   */
  TreeContext childTreeContext(Tree childTree, int childTreeIndex, String keyword);

  boolean isTopMostTreeContext();
}
