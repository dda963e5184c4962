/*
 * Evaluates exponentiation between two operand trees through the shared arithmetic instruction
 * table, with op overloads for int, double and BigNumber operands. combine rejects an empty-string
 * exponent and turns integer list results into lists of decimals.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.data.BigNumber;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;

public final class Pow extends Arithmetic {
  /**
   * Built once from the shared arithmetic instructions and passed to combine together with the
   * operation name.
   */
  private final static RelationalOperator.Instruction[][] POW = getArithmeticInstructions();

  public Pow(TokenText source, Tree x, Tree y) {
    this(null, null, source, x, y);
  }

  private Pow(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Tree x, Tree y) {
    super(lexicalEvalPath, lexicalContext, source, x, y);
  }

  public Pow(TokenText source) {
    super(source);
  }

  /**
   * Constructor for creating a copy with a new cast type.
   */
  protected Pow(final Pow copy, final Type type) {
    super(copy, type);
  }

  private Pow(final Pow copy, final Tree[] nodes) {
    super(copy, nodes);
  }

  @Override
  public Pow withChildren(Tree[] children) {
    return new Pow(this, children);
  }

  @Override
  public Pow withCastType(final Type castType) {
    return sameCastType(castType) ? this : new Pow(this, castType);
  }

  @Override
  protected Pow defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    Tree[] body = getBody();
    return new Pow(lexicalEvalPath, lexicalContext, source, body[0], body[1]);
  }

  @Override
  protected OperatorResult combine(Value x, Value y, Session session) throws ScriptException {
    // An empty-string exponent is rejected before the instruction table is used.
    if ("".equals(y.getValue())) {
      throw new IllegalArgumentException("Invalid exponent value");
    }
    OperatorResult r = combine(POW, "exponentiate", x, y, session);

    // Integer list results are computed as decimal lists instead
    Type eReturnType = r.getReturnType();
    // An integer list result is replaced by a LIST_OF_DOUBLE result, with both operands cast to
    // that storage.
    if (eReturnType.isListType() &&  eReturnType.typeOf().equals(Type.INTEGER)) {
      return new OperatorResult(Type.LIST_OF_DOUBLE, Type.LIST_OF_DOUBLE, Type.LIST_OF_DOUBLE.castStorage(x, session), Type.LIST_OF_DOUBLE.castStorage(y, session));
    }
    return r;
  }

  protected Object op(int a, int b) {
    // If either operand equals Integer.MIN_VALUE, the result is null rather than a number.
    if (a == Integer.MIN_VALUE || b == Integer.MIN_VALUE) {
      return null;
    } else if (a == 0 && (b < 0 || b == Integer.MAX_VALUE)) {
      return 0;
    } else if ((a == -Integer.MAX_VALUE && b ==0) ||
            (a <= 1 && b == Integer.MAX_VALUE) ||
            (a == Integer.MAX_VALUE && b == 0))
    {
      return null;
    } else {
      // Rounded to the nearest whole number, so 2^-1 = 0.5 gives 1 and 4^-1 = 0.25 gives 0.
      long result = Math.round(Math.pow((double)a, (double)b));
      // Clamped to [-MAX_VALUE, MAX_VALUE]: 2^31 = 2147483648 becomes 2147483647, and (-2)^31
      // becomes -2147483647.
      if(result < -Integer.MAX_VALUE ) {
        result = -Integer.MAX_VALUE;
      }
      else if (result > Integer.MAX_VALUE) {
        result = Integer.MAX_VALUE;
      }
      return (int)result;
    }
  }

  protected Object op(double a, double b) {
    // NaN in either operand gives null; 0.0 raised to a negative power gives 0.0 where Math.pow
    // would give Infinity.
    return Double.isNaN(a) || Double.isNaN(b) ? null : a == 0.0 && b < 0.0 ? 0.0 : Math.pow(a, b);
  }

  @Override
  protected Object op(BigNumber a, BigNumber b) {
    // The exponent is converted with intValue before the power is taken.
    return a.pow(b.intValue());
  }
}
