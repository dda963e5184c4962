/*
 * Greater-than node of the expression tree: the inherited relational logic yields a signed
 * comparison and calls compare to turn it into a boolean constant, while the constructors and
 * factory overrides rebuild the node around new children, cast type or lexical scope.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.Constants;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.portable.Type;

public final class Gt extends RelationalOperator {
  public Gt(final TokenText source, final Tree x, final Tree y) {
    // No lexical path or context yet; defer0 later builds a copy carrying them.
    super(null, null, source, x, y);
  }

  private Gt(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext,
      final TokenText source, final Tree x, final Tree y) {
    super(lexicalEvalPath, lexicalContext, source, x, y);
  }

  protected Gt(final Gt copy, final Type castType) {
    super(copy, castType);
  }

  private Gt(final Gt copy, final Tree[] body) {
    super(copy, body);
  }

  @Override
  public Gt withChildren(final Tree[] body) {
    return new Gt(this, body);
  }

  @Override
  public Gt withCastType(final Type castType) {
    // Returns this unchanged when the cast type already matches, avoiding a needless copy.
    if (sameCastType(castType)) {
      return this;
    } else {
      return new Gt(this, castType);
    }
  }

  @Override
  protected Gt defer0(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext) {
    final Tree[] body = getBody();
    // The two body entries are the left and right operands, taken from the current children.
    return new Gt(lexicalEvalPath, lexicalContext, source, body[0], body[1]);
  }

  @Override
  protected Integer compare(final int comparison) {
    // For example 3 gives true, while 0 (equal operands) or -1 gives false.
    return comparison > 0 ? Constants.BOOLEAN_TRUE : Constants.BOOLEAN_FALSE;
  }
}
