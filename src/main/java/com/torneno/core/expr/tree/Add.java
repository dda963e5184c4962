/*
 * Implements the binary + operator on top of Arithmetic. Arithmetic does the dispatch, and this
 * class supplies the per-representation sums and an instruction table. ADD starts from the shared
 * arithmetic instructions. The static block then adds date, time and interval combinations: each
 * call gives two operand types followed by one or more destination types. combine looks up that
 * table, labelled "add", to pick how a pair of values is handled. The op overloads do the actual
 * sums once both operands share a representation. Rewrite methods return new nodes rather than
 * changing this one.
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

public class Add extends Arithmetic {

  /**
   * Must stay above the static block: static initializers run in textual order, and register
   * writes into ADD.
   */
  private static final RelationalOperator.Instruction[][] ADD = getArithmeticInstructions();

  static {
    // Some pairs are registered in one order only, and results can differ by operand order.
    // INTERVAL_D_S with DATE_WITH_TZ gives DATE_WITH_TZ. DATE_WITH_TZ with INTERVAL_D_S lists
    // DOUBLE, TIMESTAMP.
    register(Type.INTEGER, Type.DATE, Type.DATE);
    register(Type.INTEGER, Type.DATE_WITH_TZ, Type.DATE);
    register(Type.INTEGER, Type.TIMESTAMP, Type.TIMESTAMP);
    register(Type.INTEGER, Type.TIMESTAMP_WITH_TZ, Type.TIMESTAMP);
    register(Type.INTEGER, Type.TIME, Type.TIME);
    register(Type.DOUBLE, Type.DATE, Type.DATE);
    register(Type.DOUBLE, Type.DATE_WITH_TZ, Type.DATE);
    register(Type.DOUBLE, Type.TIMESTAMP, Type.TIMESTAMP);
    register(Type.DOUBLE, Type.TIMESTAMP_WITH_TZ, Type.TIMESTAMP);
    register(Type.DOUBLE, Type.TIME, Type.TIME);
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
    register(Type.DATE, Type.INTEGER, Type.DATE);
    register(Type.DATE, Type.DOUBLE, Type.DATE);
    register(Type.DATE, Type.INTERVAL_Y_M, Type.DATE);
    register(Type.DATE, Type.TIME, Type.DOUBLE, Type.TIMESTAMP);
    register(Type.DATE, Type.INTERVAL_D_S, Type.DOUBLE, Type.TIMESTAMP);
    register(Type.DATE_WITH_TZ, Type.INTEGER, Type.DATE);
    register(Type.DATE_WITH_TZ, Type.DOUBLE, Type.DATE);
    register(Type.DATE_WITH_TZ, Type.STRING, Type.DATE);
    register(Type.DATE_WITH_TZ, Type.CHARSTRING, Type.DATE);
    register(Type.DATE_WITH_TZ, Type.INTERVAL_Y_M, Type.DATE);
    register(Type.DATE_WITH_TZ, Type.TIME, Type.DOUBLE, Type.TIMESTAMP);
    register(Type.DATE_WITH_TZ, Type.INTERVAL_D_S, Type.DOUBLE, Type.TIMESTAMP);
    register(Type.TIMESTAMP, Type.INTEGER, Type.TIMESTAMP);
    register(Type.TIMESTAMP, Type.DOUBLE, Type.TIMESTAMP);
    register(Type.TIMESTAMP, Type.STRING, Type.TIMESTAMP);
    register(Type.TIMESTAMP, Type.CHARSTRING, Type.TIMESTAMP);
    register(Type.TIMESTAMP, Type.TIME, Type.DOUBLE, Type.TIMESTAMP);
    register(Type.TIMESTAMP, Type.INTERVAL_D_S, Type.DOUBLE, Type.TIMESTAMP);
    register(Type.TIMESTAMP_WITH_TZ, Type.INTEGER, Type.TIMESTAMP);
    register(Type.TIMESTAMP_WITH_TZ, Type.DOUBLE, Type.TIMESTAMP);
    register(Type.TIMESTAMP_WITH_TZ, Type.STRING, Type.TIMESTAMP);
    register(Type.TIMESTAMP_WITH_TZ, Type.CHARSTRING, Type.TIMESTAMP);
    register(Type.TIMESTAMP_WITH_TZ, Type.TIME, Type.DOUBLE, Type.TIMESTAMP);
    register(Type.TIMESTAMP_WITH_TZ, Type.INTERVAL_D_S, Type.DOUBLE, Type.TIMESTAMP);
    register(Type.TIME, Type.INTEGER, Type.TIME);
    register(Type.TIME, Type.DOUBLE, Type.TIME);
    register(Type.TIME, Type.STRING, Type.TIME);
    register(Type.TIME, Type.CHARSTRING, Type.TIME);
    register(Type.TIME, Type.INTERVAL_D_S, Type.TIME);
    register(Type.TIME, Type.DATE, Type.DOUBLE, Type.TIMESTAMP);
    register(Type.TIME, Type.DATE_WITH_TZ, Type.DOUBLE, Type.TIMESTAMP);
    register(Type.TIME, Type.TIMESTAMP, Type.DOUBLE, Type.TIMESTAMP);
    register(Type.TIME, Type.TIMESTAMP_WITH_TZ, Type.DOUBLE, Type.TIMESTAMP);
    register(Type.TIME, Type.TIME, Type.INTEGER, Type.TIME);
    register(Type.INTERVAL_Y_M, Type.INTERVAL_Y_M, Type.INTERVAL_Y_M);
    register(Type.INTERVAL_Y_M, Type.DATE, Type.DATE);
    register(Type.INTERVAL_Y_M, Type.DATE_WITH_TZ, Type.DATE);
    register(Type.INTERVAL_Y_M, Type.TIMESTAMP, Type.TIMESTAMP);
    register(Type.INTERVAL_Y_M, Type.TIMESTAMP_WITH_TZ, Type.TIMESTAMP);
    register(Type.INTERVAL_D_S, Type.INTERVAL_D_S, Type.INTERVAL_D_S);
    register(Type.INTERVAL_D_S, Type.DATE, Type.DATE);
    register(Type.INTERVAL_D_S, Type.DATE_WITH_TZ, Type.DATE_WITH_TZ);
    register(Type.INTERVAL_D_S, Type.TIMESTAMP, Type.TIMESTAMP);
    register(Type.INTERVAL_D_S, Type.TIMESTAMP_WITH_TZ, Type.TIMESTAMP);
    register(Type.INTERVAL_D_S, Type.INTERVAL_D_S, Type.INTERVAL_D_S);
    register(Type.INTERVAL_D_S, Type.TIME, Type.TIME);
  }

  /**
   * Parser-facing constructor; the lexical path and context stay null until defer0 supplies them.
   */
  public Add(TokenText source, Tree x, Tree y) {
    this(null, null, source, x, y);
  }

  private Add(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Tree x, Tree y) {
    super(lexicalEvalPath, lexicalContext, source, x, y);
  }

  public Add(final TokenText source) {
    super(source);
  }

  protected Add(final Add copy, final Type castType) {
    super(copy, castType);
  }

  private Add(final Add copy, final Tree[] body) {
    super(copy, body);
  }

  @Override
  public Add withChildren(Tree[] body) {
    return new Add(this, body);
  }

  @Override
  public Add withCastType(final Type castType) {
    // Returns the same node when the cast type is unchanged, avoiding a copy.
    if (sameCastType(castType)) {
      return this;
    }
    return new Add(this, castType);
  }

  @Override
  protected Add defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    // Rebuilds from the current children rather than the original ones, so earlier child rewrites
    // are kept.
    final Tree[] body = getBody();
    return new Add(lexicalEvalPath, lexicalContext, source, body[0], body[1]);
  }

  @Override
  protected OperatorResult combine(Value x, Value y, Session session) throws ScriptException {
    return combine(ADD, "add", x, y, session);
  }

  @Override
  protected Object op(int x, int y) {
    // Integer.MIN_VALUE in either operand yields null instead of a sum. Both sides of | are always
    // evaluated. Other sums follow Java int arithmetic, so Integer.MAX_VALUE + 1 wraps to
    // Integer.MIN_VALUE.
    return (x == Integer.MIN_VALUE) | (y == Integer.MIN_VALUE) ? null : x + y;
  }

  @Override
  protected Object op(double x, double y) {
    // NaN in either operand yields null, so 1.5 + NaN gives null. Infinities are added normally.
    return Double.isNaN(x) | Double.isNaN(y) ? null : x + y;
  }

  /**
   * BigNumber, Complex and Fraction sums delegate to their own add methods.
   */
  @Override
  protected Object op(BigNumber x, BigNumber y) throws ScriptException {
    return x.add(y);
  }

  @Override
  protected Object op(Complex x, Complex y) throws ScriptException {
    return x.add(y);
  }

  @Override
  protected Object op(Fraction x, Fraction y) throws ScriptException {
    return x.add(y);
  }

  @Override
  protected RelationalOperator.Instruction[][] getInstructions() {
    return ADD;
  }

  /**
   * Binds the shared register helper to ADD, so the static block only names types.
   */
  protected static RelationalOperator.Instruction register(Type to, Type from, Type... destination) {
    return register(ADD, to, from, destination);
  }

}
