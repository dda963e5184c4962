package com.torneno.core.expr.tree;

import com.torneno.core.expr.Id;
import com.torneno.core.expr.TokenText;

/**
 * Makes the tree node of a special function: a function that gets its arguments as trees, to
 * evaluate them itself (if, and, a!localVariables ...).
 */
public interface SpecialFactory {

  /**
   * A node without source and arguments, e.g. to register the function.
   */
  SpecialFunction newInstance();

  SpecialFunction newInstance(TokenText source, Id id, Args args);

  /**
   * Whether the function binds its arguments as variables for its last argument (as
   * a!localVariables does).
   */
  default boolean isLetFunction() {
    return false;
  }
}
