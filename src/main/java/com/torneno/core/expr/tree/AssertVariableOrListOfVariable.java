package com.torneno.core.expr.tree;

import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;

/**
 * Checks that an argument names variables: a variable, or a list of variables.
 */
public final class AssertVariableOrListOfVariable {

  private AssertVariableOrListOfVariable() {
  }

  /**
   * @throws ExpressionRuntimeException when the tree is neither a variable nor a list whose items
   *     are all variables
   */
  public static void assertVariableOrListOfVariable(final Tree tree) {
    if (tree instanceof Variable) {
      return;
    }
    if (tree instanceof ListAtIndices) {
      final Tree[] items = tree.getBody();
      if (items != null) {
        for (Tree item : items) {
          if (!(item instanceof Variable)) {
            throw notVariables(item);
          }
        }
      }
      return;
    }
    throw notVariables(tree);
  }

  private static ExpressionRuntimeException notVariables(final Tree tree) {
    return new ExpressionRuntimeException("Expected a variable or a list of variables, but found: " + tree).inSpan(tree);
  }
}
