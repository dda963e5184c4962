/*
 * Implements the division operator on the shared arithmetic machinery. A static instruction table
 * maps each pair of operand types to a result type, and the typed op overloads do the division
 * itself. The static block adds pairs where integers and booleans divide into a double, and where
 * a day-to-second interval divided by a number stays an interval. combine passes the table and the
 * verb "divide" to the inherited combiner, which picks the op overload. Copies rebuild the node
 * from its two children.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.data.BigNumber;
import com.torneno.core.data.Complex;
import com.torneno.core.data.Fraction;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;

/**
 * Division. Two integers divide as decimals (7 / 2 is 3.5); division by zero gives infinity for
 * decimals, as in Java.
 */
public final class Div extends Arithmetic {
  /**
   * One table shared by every Div node, filled once when the class loads; getInstructions returns
   * this same table.
   */
  private static final RelationalOperator.Instruction[][] DIV = getArithmeticInstructions();

  static {
    // Integer by integer gives a double, so 7 / 2 is 3.5 rather than 3.
    register(DIV, Type.INTEGER, Type.INTEGER, Type.DOUBLE);
    // Booleans, alone or mixed with integers, also give doubles.
    register(DIV, Type.BOOLEAN, Type.BOOLEAN, Type.DOUBLE);
    register(DIV, Type.INTEGER, Type.BOOLEAN, Type.DOUBLE);
    register(DIV, Type.BOOLEAN, Type.INTEGER, Type.DOUBLE);
    // A day-to-second interval divided by an integer or a double gives an interval.
    register(DIV, Type.INTERVAL_D_S, Type.INTEGER, Type.DOUBLE, Type.INTERVAL_D_S);
    register(DIV, Type.INTERVAL_D_S, Type.DOUBLE, Type.DOUBLE, Type.INTERVAL_D_S);
  }

  public Div(final TokenText source, final Tree x, final Tree y) {
    this(null, null, source, x, y);
  }

  private Div(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext, final TokenText source, final Tree x, final Tree y) {
    super(lexicalEvalPath, lexicalContext, source, x, y);
  }

  public Div(TokenText source) {
    super(source);
  }

  protected Div(final Div copy, final Type castType) {
    super(copy, castType);
  }

  private Div(final Div copy, final Tree[] body) {
    super(copy, body);
  }

  @Override
  public Div withChildren(Tree[] body) {
    return new Div(this, body);
  }

  @Override
  public Div withCastType(final Type castType) {
    return sameCastType(castType) ? this : new Div(this, castType);
  }

  @Override
  protected Div defer0(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext) {
    // Reads the current children, so a node rebuilt with withChildren defers with its new
    // operands.
    final Tree[] body = getBody();
    return new Div(lexicalEvalPath, lexicalContext, source, body[0], body[1]);
  }

  @Override
  protected OperatorResult combine(final Value x, final Value y, Session session) throws ScriptException {
    return combine(DIV, "divide", x, y, session);
  }

  @Override
  protected Object op(final int x, final int y) {
    // The cast to double comes before the division, so 7 / 2 yields 3.5 and 1 / 0 yields Infinity
    // with no ArithmeticException; an operand equal to Integer.MIN_VALUE gives null instead of a
    // number.
    return (x == Integer.MIN_VALUE) | (y == Integer.MIN_VALUE) ? null : (double)x / y;
  }

  @Override
  protected Object op(final double x, final double y) {
    // A NaN operand gives null; otherwise Java's double rules hold, so 1.0 / 0.0 is Infinity and
    // 0.0 / 0.0 is NaN.
    return Double.isNaN(x) | Double.isNaN(y) ? null : x / y;
  }

  @Override
  protected Object op(final BigNumber x, final BigNumber y) {
    // Big numbers, complex numbers and fractions each use their own division, including how they
    // treat a zero divisor.
    return x.divide(y);
  }

  @Override
  protected Object op(final Complex x, final Complex y) throws ScriptException {
    return x.div(y);
  }

  @Override
  protected Object op(final Fraction x, final Fraction y) throws ScriptException {
    return x.div(y);
  }

  @Override
  protected RelationalOperator.Instruction[][] getInstructions() {
    return DIV;
  }
}
