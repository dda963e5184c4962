/*
 * Implements >= over the comparison the superclass computes: a sign of zero or more maps to
 * BOOLEAN_TRUE and a negative sign maps to BOOLEAN_FALSE. The constructors, copies and defer0 keep
 * body[0] as the left operand and body[1] as the right.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.Constants;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.portable.Type;

/**
 * Relational "greater than or equal to". Operand comparison is inherited, and this class only maps the sign to a
 * boolean.
 */
public final class Ge extends RelationalOperator {
  public Ge(final TokenText source, final Tree x, final Tree y) {
    super(null, null, source, x, y);
  }

  private Ge(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext,
      final TokenText source, final Tree x, final Tree y) {
    super(lexicalEvalPath, lexicalContext, source, x, y);
  }

  protected Ge(final Ge copy, final Type castType) {
    super(copy, castType);
  }

  private Ge(final Ge copy, final Tree[] body) {
    super(copy, body);
  }

  @Override
  public Ge withChildren(final Tree[] body) {
    return new Ge(this, body);
  }

  @Override
  public Ge withCastType(final Type castType) {
    return sameCastType(castType) ? this : new Ge(this, castType);
  }

  @Override
  protected Ge defer0(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext) {
    // Operand order must be kept, because swapping x and y would turn >= into <=.
    final Tree[] body = getBody();
    return new Ge(lexicalEvalPath, lexicalContext, source, body[0], body[1]);
  }

  @Override
  protected Integer compare(final int comparison) {
    // A comparison of 0 (equal) gives true, 3 gives true and -1 gives false.
    return comparison >= 0 ? Constants.BOOLEAN_TRUE : Constants.BOOLEAN_FALSE;
  }
}
