/*
 * Multiplication node. combine dispatches through the shared arithmetic instruction table under
 * the name "mul", and the op overloads multiply integers, doubles, BigNumber, Complex and Fraction
 * values. The int overload returns null instead of an overflowed result, and the double overload
 * returns null on NaN input.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.data.BigNumber;
import com.torneno.core.data.Complex;
import com.torneno.core.data.Fraction;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;

public final class Mul extends Arithmetic {
  /**
   * Built once, when the class initializes, from the shared arithmetic instruction table.
   */
  private static final RelationalOperator.Instruction[][] MUL = getArithmeticInstructions();

  public Mul(final TokenText source, final Tree x, final Tree y) {
    this(null, null, source, x, y);
  }

  private Mul(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext, final TokenText source, final Tree x, final Tree y) {
    super(lexicalEvalPath, lexicalContext, source, x, y);
  }

  public Mul(TokenText source) {
    super(source);
  }

  protected Mul(final Mul other, final Type castType) {
    super(other, castType);
  }

  private Mul(final Mul other, final Tree[] newBody) {
    super(other, newBody);
  }

  @Override
  public Mul withChildren(Tree[] newBody) {
    return new Mul(this, newBody);
  }

  @Override
  public Mul withCastType(final Type newCastType) {
    return sameCastType(newCastType) ? this : new Mul(this, newCastType);
  }

  @Override
  protected Mul defer0(final EvalPath lexicalEvalPathParamValue, final TalsatraScriptContext lexicalContextParamValue) {
    final Tree[] body = getBody();
    return new Mul(lexicalEvalPathParamValue, lexicalContextParamValue, this.source, body[0], body[1]);
  }

  @Override
  protected OperatorResult combine(final Value x, final Value y, Session session) throws ScriptException {
    return combine(MUL, "mul", x, y, session);
  }

  @Override
  protected Object op(final int x, final int y) {
    // Any MIN_VALUE operand returns null, even when multiplied by 0 or 1 where the product would
    // fit.
    if (x == Integer.MIN_VALUE || y == Integer.MIN_VALUE) {
      return null;
    }
    // Widening to long makes the product exact, and it fits an int only if casting back keeps it.
    // For example, 65536 * 65536 = 4294967296 casts to 0, so null is returned.
    final long product = (long) x * y;
    if (product != (int) product) {
      return null;
    }
    return (int) product;
  }

  @Override
  protected Object op(final double x, final double y) {
    if (Double.isNaN(x) || Double.isNaN(y)) {
      // NaN operands generate null.
      return null;
    }
    // Infinite operands pass through; infinity times zero yields NaN, not null.
    return x * y;
  }

  @Override
  protected Object op(final BigNumber x, final BigNumber y) {
    return x.multiply(y);
  }

  @Override
  protected Object op(final Complex x, final Complex y) {
    return x.mul(y);
  }

  @Override
  protected Object op(final Fraction x, final Fraction y) {
    return x.mul(y);
  }
}
