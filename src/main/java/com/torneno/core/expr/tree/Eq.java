/*
 * Implements the equality operator as a thin layer over the shared relational operator. The parent
 * compares the two operands and passes the sign of the result to compare, which turns only zero
 * into true. The other members rebuild the node for new children, a new cast type or a bound
 * lexical path and context.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.Constants;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.portable.Type;

/**
 * Relational "equal to". Operand comparison is inherited, and this class only maps the sign to a
 * boolean.
 */
public final class Eq extends RelationalOperator {
  public Eq(final TokenText source, final Tree x, final Tree y) {
    super(null, null, source, x, y);
  }

  private Eq(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext,
      final TokenText source, final Tree x, final Tree y) {
    super(lexicalEvalPath, lexicalContext, source, x, y);
  }

  protected Eq(final Eq copy, final Type castType) {
    super(copy, castType);
  }

  private Eq(final Eq copy, final Tree[] body) {
    super(copy, body);
  }

  @Override
  public Eq withChildren(final Tree[] body) {
    return new Eq(this, body);
  }

  @Override
  public Eq withCastType(final Type castType) {
    // Reuses this node when the cast type is unchanged.
    return sameCastType(castType) ? this : new Eq(this, castType);
  }

  @Override
  protected Eq defer0(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext) {
    // Takes the current two children, so the deferred copy keeps the operands of the node being
    // deferred.
    final Tree[] body = getBody();
    return new Eq(lexicalEvalPath, lexicalContext, source, body[0], body[1]);
  }

  @Override
  protected Integer compare(final int comparison) {
    // Booleans are Integer constants here: a comparison of 0 gives BOOLEAN_TRUE, while -1 or 1
    // gives BOOLEAN_FALSE.
    return comparison == 0 ? Constants.BOOLEAN_TRUE : Constants.BOOLEAN_FALSE;
  }
}
