package com.torneno.core.expr.tree;

import com.torneno.core.expr.portable.Value;

/**
 * A tree that is a literal value.
 */
public interface IsLiteral {

  /**
   * @return the value the literal stands for
   */
  Value getValue();
}
