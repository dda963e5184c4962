/*
 * Subtraction node for the expression tree, built on Arithmetic. A static table, SUB, is filled
 * once by the class initializer through register and is then passed, with the label "sub", to the
 * inherited combine for each pair of operand values. The op overloads compute the actual
 * differences for int, double, BigNumber, Complex and Fraction operands. withChildren and defer0
 * build new Sub nodes, and withCastType does too unless the cast type already matches.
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

public final class Sub extends Arithmetic {

  /**
   * Starts as the table from getArithmeticInstructions and is then extended by the static block
   * below. It has to be declared before that block, because static initializers run in textual
   * order and register would otherwise be handed null.
   */
  private static final RelationalOperator.Instruction[][] SUB = getArithmeticInstructions();

  static {
    // Int
    register(Type.INTEGER, Type.DATE, Type.DATE);
    // Each call adds one pairing to SUB: a first type, a second type, then one or more destination
    // types. Most calls give one destination, but several date and time pairings give two, DOUBLE
    // and then TIMESTAMP.
    register(Type.INTEGER, Type.DATE_WITH_TZ, Type.DATE);
    register(Type.INTEGER, Type.TIMESTAMP, Type.TIMESTAMP);
    register(Type.INTEGER, Type.TIMESTAMP_WITH_TZ, Type.TIMESTAMP);
    register(Type.INTEGER, Type.TIME, Type.TIME);

    // Fractional values
    register(Type.DOUBLE, Type.DATE, Type.DATE);
    register(Type.DOUBLE, Type.DATE_WITH_TZ, Type.DATE);
    register(Type.DOUBLE, Type.TIMESTAMP, Type.TIMESTAMP);
    register(Type.DOUBLE, Type.TIMESTAMP_WITH_TZ, Type.TIMESTAMP);
    register(Type.DOUBLE, Type.TIME, Type.TIME);

    // Strings end up getting parsed as DATE/TIME
    register(Type.STRING, Type.DATE, Type.DATE);
    register(Type.STRING, Type.DATE_WITH_TZ, Type.DATE);
    register(Type.STRING, Type.TIMESTAMP, Type.TIMESTAMP);
    register(Type.STRING, Type.TIMESTAMP_WITH_TZ, Type.TIMESTAMP);
    register(Type.STRING, Type.TIME, Type.TIME);
    register(Type.CHARSTRING, Type.DATE, Type.DATE);
    register(Type.CHARSTRING, Type.DATE_WITH_TZ, Type.DATE);
    register(Type.CHARSTRING, Type.TIMESTAMP, Type.TIMESTAMP);
    register(Type.CHARSTRING, Type.TIMESTAMP_WITH_TZ, Type.TIMESTAMP);
    register(Type.CHARSTRING, Type.TIME, Type.TIME);

    // With the date or time type first, DATE_WITH_TZ results fold to DATE and TIMESTAMP_WITH_TZ
    // results fold to TIMESTAMP, as they do when the date type is second.
    register(Type.DATE, Type.INTEGER, Type.DATE);
    register(Type.DATE, Type.DOUBLE, Type.DATE);
    register(Type.DATE,  Type.INTERVAL_Y_M, Type.DATE);
    // For date and timestamp first types, a TIME or INTERVAL_D_S second type takes the two
    // destinations DOUBLE then TIMESTAMP instead of a single one.
    register(Type.DATE,  Type.TIME, Type.DOUBLE, Type.TIMESTAMP);
    register(Type.DATE,  Type.INTERVAL_D_S, Type.DOUBLE, Type.TIMESTAMP);

    register(Type.DATE_WITH_TZ, Type.INTEGER, Type.DATE);
    register(Type.DATE_WITH_TZ, Type.DOUBLE, Type.DATE);
    register(Type.DATE_WITH_TZ, Type.STRING, Type.DATE);
    register(Type.DATE_WITH_TZ, Type.CHARSTRING, Type.DATE);
    register(Type.DATE_WITH_TZ,  Type.INTERVAL_Y_M, Type.DATE);
    register(Type.DATE_WITH_TZ,  Type.TIME, Type.DOUBLE, Type.TIMESTAMP);
    register(Type.DATE_WITH_TZ,  Type.INTERVAL_D_S, Type.DOUBLE, Type.TIMESTAMP);

    register(Type.TIMESTAMP, Type.INTEGER, Type.TIMESTAMP);
    register(Type.TIMESTAMP, Type.DOUBLE, Type.TIMESTAMP);
    register(Type.TIMESTAMP, Type.STRING, Type.TIMESTAMP);
    register(Type.TIMESTAMP, Type.CHARSTRING, Type.TIMESTAMP);
    register(Type.TIMESTAMP,  Type.TIME, Type.DOUBLE, Type.TIMESTAMP);
    register(Type.TIMESTAMP,  Type.INTERVAL_D_S, Type.DOUBLE, Type.TIMESTAMP);

    register(Type.TIMESTAMP_WITH_TZ, Type.INTEGER, Type.TIMESTAMP);
    register(Type.TIMESTAMP_WITH_TZ, Type.DOUBLE, Type.TIMESTAMP);
    register(Type.TIMESTAMP_WITH_TZ, Type.STRING, Type.TIMESTAMP);
    register(Type.TIMESTAMP_WITH_TZ, Type.CHARSTRING, Type.TIMESTAMP);
    register(Type.TIMESTAMP_WITH_TZ,  Type.TIME, Type.DOUBLE, Type.TIMESTAMP);
    register(Type.TIMESTAMP_WITH_TZ,  Type.INTERVAL_D_S, Type.DOUBLE, Type.TIMESTAMP);

    // TIME first keeps TIME as the destination for numeric, string and day-to-second interval
    // second types. Paired with any date or timestamp type, it goes through DOUBLE then TIMESTAMP.
    register(Type.TIME, Type.INTEGER, Type.TIME);
    register(Type.TIME, Type.DOUBLE, Type.TIME);
    register(Type.TIME, Type.STRING, Type.TIME);
    register(Type.TIME, Type.CHARSTRING, Type.TIME);
    register(Type.TIME,  Type.INTERVAL_D_S, Type.TIME);
    register(Type.TIME, Type.DATE, Type.DOUBLE, Type.TIMESTAMP);
    register(Type.TIME, Type.DATE_WITH_TZ, Type.DOUBLE, Type.TIMESTAMP);
    register(Type.TIME, Type.TIMESTAMP, Type.DOUBLE, Type.TIMESTAMP);
    register(Type.TIME, Type.TIMESTAMP_WITH_TZ, Type.DOUBLE, Type.TIMESTAMP);

    // If both operands are Time, then we're calculating the difference between them.
    register(Type.TIME, Type.TIME, Type.INTEGER, Type.TIME);

    // subtracting 2 interval fields
    register(Type.INTERVAL_Y_M,  Type.INTERVAL_Y_M,  Type.INTERVAL_Y_M);
    register(Type.INTERVAL_Y_M,  Type.DATE, Type.DATE);
    register(Type.INTERVAL_Y_M,  Type.DATE_WITH_TZ, Type.DATE);
    register(Type.INTERVAL_Y_M,  Type.TIMESTAMP, Type.TIMESTAMP);
    register(Type.INTERVAL_Y_M,  Type.TIMESTAMP_WITH_TZ, Type.TIMESTAMP);

    // subtracting 2 interval fields
    register(Type.INTERVAL_D_S,  Type.INTERVAL_D_S,  Type.INTERVAL_D_S);
    register(Type.INTERVAL_D_S,  Type.DATE, Type.DATE);
    register(Type.INTERVAL_D_S,  Type.DATE_WITH_TZ, Type.DATE_WITH_TZ);
    register(Type.INTERVAL_D_S,  Type.TIMESTAMP, Type.TIMESTAMP);
    register(Type.INTERVAL_D_S,  Type.TIMESTAMP_WITH_TZ, Type.TIMESTAMP);

    register(Type.INTERVAL_D_S,  Type.INTERVAL_D_S,  Type.INTERVAL_D_S);
    register(Type.INTERVAL_D_S,  Type.TIME, Type.INTERVAL_D_S);

    // subtracting two dates or datetimes yields a day-to-second interval
    register(Type.TIMESTAMP, Type.TIMESTAMP, Type.INTERVAL_D_S);
    // Every pairing of DATE, DATE_WITH_TZ, TIMESTAMP and TIMESTAMP_WITH_TZ with one another, in
    // either order, lands on INTERVAL_D_S; the groups below cover all sixteen combinations.
    register(Type.TIMESTAMP,  Type.TIMESTAMP_WITH_TZ, Type.INTERVAL_D_S);

    register(Type.TIMESTAMP,  Type.DATE, Type.INTERVAL_D_S);
    register(Type.TIMESTAMP,  Type.DATE_WITH_TZ, Type.INTERVAL_D_S);


    register(Type.TIMESTAMP_WITH_TZ,  Type.DATE, Type.INTERVAL_D_S);
    register(Type.TIMESTAMP_WITH_TZ,  Type.TIMESTAMP, Type.INTERVAL_D_S);
    register(Type.TIMESTAMP_WITH_TZ,  Type.TIMESTAMP_WITH_TZ, Type.INTERVAL_D_S);
    register(Type.TIMESTAMP_WITH_TZ,  Type.DATE_WITH_TZ, Type.INTERVAL_D_S);

    register(Type.DATE, Type.DATE, Type.INTERVAL_D_S);
    register(Type.DATE, Type.DATE_WITH_TZ, Type.INTERVAL_D_S);
    register(Type.DATE, Type.TIMESTAMP, Type.INTERVAL_D_S);
    register(Type.DATE, Type.TIMESTAMP_WITH_TZ, Type.INTERVAL_D_S);

    register(Type.DATE_WITH_TZ, Type.DATE, Type.INTERVAL_D_S);
    register(Type.DATE_WITH_TZ, Type.DATE_WITH_TZ, Type.INTERVAL_D_S);
    register(Type.DATE_WITH_TZ, Type.TIMESTAMP, Type.INTERVAL_D_S);
    register(Type.DATE_WITH_TZ, Type.TIMESTAMP_WITH_TZ, Type.INTERVAL_D_S);

    register(Type.DATE,  Type.TIME, Type.DOUBLE, Type.TIMESTAMP);
    register(Type.DATE,  Type.INTERVAL_D_S, Type.DOUBLE, Type.TIMESTAMP);

    register(Type.DATE_WITH_TZ,  Type.TIME, Type.DOUBLE, Type.TIMESTAMP);
    register(Type.DATE_WITH_TZ,  Type.INTERVAL_D_S, Type.DOUBLE, Type.TIMESTAMP);

    register(Type.TIMESTAMP,  Type.TIME, Type.DOUBLE, Type.TIMESTAMP);
    register(Type.TIMESTAMP,  Type.INTERVAL_D_S, Type.DOUBLE, Type.TIMESTAMP);

    register(Type.TIMESTAMP_WITH_TZ,  Type.TIME, Type.DOUBLE, Type.TIMESTAMP);
    register(Type.TIMESTAMP_WITH_TZ,  Type.INTERVAL_D_S, Type.DOUBLE, Type.TIMESTAMP);
  }

  /**
   * The lexical path and context are null here; only defer0 creates a Sub that carries them.
   */
  public Sub(TokenText source, Tree x, Tree y) {
    this(null, null, source, x, y);
  }

  private Sub(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext,
      TokenText source, Tree x, Tree y) {
    super(lexicalEvalPath, lexicalContext, source, x, y);
  }

  public Sub (TokenText source) {
    super(source);
  }

  protected Sub(final Sub copy, final Type castType) {
    super(copy, castType);
  }

  private Sub(final Sub copy, final Tree[] body) {
    super(copy, body);
  }

  @Override
  public Sub withChildren(Tree[] body) {
    return new Sub(this, body);
  }

  @Override
  public Sub withCastType(final Type castType) {
    // Returning this when the cast type already matches skips an identical copy, so callers may
    // get the same instance back.
    if (sameCastType(castType)) {
      return this;
    }

    return new Sub(this, castType);
  }

  @Override
  protected Sub defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    // Reads the operands by position, so this relies on the body holding the left operand at 0 and
    // the right at 1.
    Tree[] body = getBody();
    return new Sub(lexicalEvalPath, lexicalContext, source, body[0], body[1]);
  }

  @Override
  protected OperatorResult combine(Value x, Value y,
      Session session) throws ScriptException {
    return combine(SUB, "sub", x, y, session);
  }

  @Override
  protected Object op(int x, int y) {
    // Integer.MIN_VALUE on either side gives null instead of a difference: op(7, 3) is 4, but
    // op(7, Integer.MIN_VALUE) is null. Other results follow Java int arithmetic and wrap, so
    // op(Integer.MAX_VALUE, -1) yields Integer.MIN_VALUE.
    return x == Integer.MIN_VALUE || y == Integer.MIN_VALUE ? null : x - y;
  }

  @Override
  protected Object op(double x, double y) {
    // A NaN operand gives null instead of NaN: op(5.5, 2.0) is 3.5, but op(NaN, 1.0) is null.
    // Infinities pass through as ordinary double subtraction.
    return Double.isNaN(x) || Double.isNaN(y) ? null : x - y;
  }

  @Override
  protected Object op(BigNumber x, BigNumber y) {
    // BigNumber, Complex and Fraction differences come from those types' own methods. Only the
    // Fraction form declares ScriptException.
    return x.subtract(y);
  }

  @Override
  protected Object op(Complex x, Complex y) {
    return x.sub(y);
  }

  @Override
  protected Object op (Fraction x, Fraction y) throws ScriptException {
    return x.sub(y);
  }

  @Override
  protected RelationalOperator.Instruction[][] getInstructions() {
    return SUB;
  }

  /**
   * Always targets SUB, which is what lets the static block register without naming the table.
   */
  protected static RelationalOperator.Instruction register(Type to, Type from, Type... destination) {
    return register(SUB, to, from, destination);
  }

}
