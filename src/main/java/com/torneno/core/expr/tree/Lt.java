/*
 * Less-than operator node. compare turns a three-way comparison result into a boolean constant;
 * the other members rebuild the node with new children, a new cast type or a new lexical binding.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.Constants;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.portable.Type;

public final class Lt extends RelationalOperator {
  public Lt(final TokenText source, final Tree x, final Tree y) {
    this(null, null, source, x, y);
  }

  private Lt(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext, final TokenText source, final Tree x, final Tree y) {
    super(lexicalEvalPath, lexicalContext, source, x, y);
  }

  protected Lt(final Lt other, final Type castType) {
    super(other, castType);
  }

  private Lt(final Lt other, final Tree[] newBody) {
    super(other, newBody);
  }

  @Override
  public Lt withChildren(Tree[] newBody) {
    return new Lt(this, newBody);
  }

  @Override
  public Lt withCastType(final Type newCastType) {
    return sameCastType(newCastType) ? this : new Lt(this, newCastType);
  }

  @Override
  protected Lt defer0(final EvalPath lexicalEvalPathParamValue, final TalsatraScriptContext lexicalContextParamValue) {
    final Tree[] body = getBody();
    // Rebuilds from the current two operands, left then right.
    return new Lt(lexicalEvalPathParamValue, lexicalContextParamValue, this.source, body[0], body[1]);
  }

  @Override
  protected Integer compare(final int result) {
    // Only a negative result is true. For example, -1 gives BOOLEAN_TRUE, while 0 and 1 give
    // BOOLEAN_FALSE, so equal operands are not less than each other.
    return result < 0 ? Constants.BOOLEAN_TRUE : Constants.BOOLEAN_FALSE;
  }
}
