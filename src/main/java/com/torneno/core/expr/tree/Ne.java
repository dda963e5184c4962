/*
 * Evaluates the relational "not equal to" operator: RelationalOperator compares the two operands
 * and passes its comparison result to compare, which this class turns into a boolean constant.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.Constants;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.portable.Type;

/**
 * Relational "not equal to". Operand comparison is inherited, and this class only maps the sign to a
 * boolean.
 */
public final class Ne extends RelationalOperator {
  public Ne(final TokenText source, final Tree x, final Tree y) {
    super(null, null, source, x, y);
  }

  private Ne(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext,
      final TokenText source, final Tree x, final Tree y) {
    super(lexicalEvalPath, lexicalContext, source, x, y);
  }

  protected Ne(final Ne copy, final Type castType) {
    super(copy, castType);
  }

  private Ne(final Ne copy, final Tree[] body) {
    super(copy, body);
  }

  @Override
  public Ne withChildren(final Tree[] body) {
    return new Ne(this, body);
  }

  @Override
  public Ne withCastType(final Type castType) {
    return sameCastType(castType) ? this : new Ne(this, castType);
  }

  @Override
  protected Ne defer0(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext) {
    // Rebuilds from the current children, so a node changed by withChildren keeps its new operands
    // in the deferred copy.
    final Tree[] body = getBody();
    return new Ne(lexicalEvalPath, lexicalContext, source, body[0], body[1]);
  }

  @Override
  protected Integer compare(final int comparison) {
    // Any nonzero result, negative or positive, means the operands differ; for example -1 or 1
    // gives true and 0 gives false.
    return comparison != 0 ? Constants.BOOLEAN_TRUE : Constants.BOOLEAN_FALSE;
  }
}
