/*
 * Less-than-or-equal relational operator over two operand trees. The parent class supplies the
 * shared operator behaviour, and compare maps an integer comparison result to a boolean constant.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.Constants;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.portable.Type;

public final class Le extends RelationalOperator {
  public Le(TokenText source, Tree x, Tree y) {
    this(null, null, source, x, y);
  }

  private Le(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Tree x, Tree y) {
    super(lexicalEvalPath, lexicalContext, source, x, y);
  }

  protected Le(final Le copy, final Type castType) {
    super(copy, castType);
  }

  private Le(final Le copy, final Tree[] body) {
    super(copy, body);
  }

  @Override
  public Le withChildren(Tree[] newBody) {
    return new Le(this, newBody);
  }

  @Override
  public Le withCastType(Type castType) {
    // Reuses this instance when the cast type is unchanged.
    return sameCastType(castType) ? this : new Le(this, castType);
  }

  @Override
  protected Le defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    Tree[] body = getBody();
    // Rebuilds the operator from the first two body children only.
    return new Le(lexicalEvalPath, lexicalContext, source, body[0], body[1]);
  }

  @Override
  protected Integer compare(int i) {
    // A result of zero or below yields true; for example, -1 and 0 give BOOLEAN_TRUE and 1 gives
    // BOOLEAN_FALSE.
    return i <= 0 ? Constants.BOOLEAN_TRUE : Constants.BOOLEAN_FALSE;
  }
}
