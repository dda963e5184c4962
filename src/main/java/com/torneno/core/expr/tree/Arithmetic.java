package com.torneno.core.expr.tree;

import com.torneno.core.data.BigNumber;
import com.torneno.core.data.Complex;
import com.torneno.core.data.Fraction;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ParseTreeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;

import java.lang.reflect.Array;

/**
 * A binary arithmetic operator (+, -, *, /, ^). Both operands are cast by the operator's table to a
 * common type; then the operation is applied to the two values, or item by item where an operand
 * is a list (a scalar goes with every item). A null operand gives a null result.
 */
public abstract class Arithmetic extends RelationalOperator {

  /**
   * The casts of numbers shared by every arithmetic operator; each operator adds its own to a copy.
   */
  private static final Instruction[][] ARITHMETIC = new Instruction[500][500];

  static {
    register(ARITHMETIC, Type.INTEGER, Type.INTEGER, Type.INTEGER);
    register(ARITHMETIC, Type.INTEGER, Type.DOUBLE, Type.DOUBLE);
    register(ARITHMETIC, Type.DOUBLE, Type.INTEGER, Type.DOUBLE);
    register(ARITHMETIC, Type.DOUBLE, Type.DOUBLE, Type.DOUBLE);
    register(ARITHMETIC, Type.BOOLEAN, Type.BOOLEAN, Type.INTEGER);
    register(ARITHMETIC, Type.INTEGER, Type.BOOLEAN, Type.INTEGER);
    register(ARITHMETIC, Type.BOOLEAN, Type.INTEGER, Type.INTEGER);
    register(ARITHMETIC, Type.BOOLEAN, Type.DOUBLE, Type.DOUBLE);
    register(ARITHMETIC, Type.DOUBLE, Type.BOOLEAN, Type.DOUBLE);
    register(ARITHMETIC, Type.INTEGER, Type.BIG_RATIONAL, Type.BIG_RATIONAL);
    register(ARITHMETIC, Type.BIG_RATIONAL, Type.INTEGER, Type.BIG_RATIONAL);
    register(ARITHMETIC, Type.BIG_RATIONAL, Type.BIG_RATIONAL, Type.BIG_RATIONAL);
    register(ARITHMETIC, Type.DOUBLE, Type.BIG_RATIONAL, Type.DOUBLE);
    register(ARITHMETIC, Type.BIG_RATIONAL, Type.DOUBLE, Type.DOUBLE);
    register(ARITHMETIC, Type.COMPLEX, Type.COMPLEX, Type.COMPLEX);
    register(ARITHMETIC, Type.COMPLEX, Type.INTEGER, Type.COMPLEX);
    register(ARITHMETIC, Type.COMPLEX, Type.DOUBLE, Type.COMPLEX);
    register(ARITHMETIC, Type.INTEGER, Type.COMPLEX, Type.COMPLEX);
    register(ARITHMETIC, Type.DOUBLE, Type.COMPLEX, Type.COMPLEX);
    register(ARITHMETIC, Type.FRACTION, Type.FRACTION, Type.FRACTION);
    register(ARITHMETIC, Type.FRACTION, Type.INTEGER, Type.FRACTION);
    register(ARITHMETIC, Type.FRACTION, Type.DOUBLE, Type.FRACTION);
    register(ARITHMETIC, Type.INTEGER, Type.FRACTION, Type.FRACTION);
    register(ARITHMETIC, Type.DOUBLE, Type.FRACTION, Type.FRACTION);
    // Text is read as a number. The wildcards only fill pairs not registered above.
    register(ARITHMETIC, Type.STRING, ALL, Type.DOUBLE);
    register(ARITHMETIC, ALL, Type.STRING, Type.DOUBLE);
    register(ARITHMETIC, Type.CHARSTRING, ALL, Type.DOUBLE);
    register(ARITHMETIC, ALL, Type.CHARSTRING, Type.DOUBLE);
  }

  protected Arithmetic(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Tree x, Tree y) {
    super(lexicalEvalPath, lexicalContext, source, x, y);
  }

  protected Arithmetic(TokenText source) {
    super(null, null, source);
  }

  protected Arithmetic(final Arithmetic copy, final Type castType) {
    super(copy, castType);
  }

  protected Arithmetic(final Arithmetic copy, final Tree[] body) {
    super(copy, body);
  }

  /**
   * A new table with the casts shared by the arithmetic operators.
   */
  protected static Instruction[][] getArithmeticInstructions() {
    return copy(ARITHMETIC);
  }

  /**
   * Casts the operands by this operator's table.
   */
  protected abstract OperatorResult combine(Value x, Value y, Session session) throws ScriptException;

  protected abstract Object op(int x, int y) throws ScriptException;

  protected abstract Object op(double x, double y) throws ScriptException;

  protected abstract Object op(BigNumber x, BigNumber y) throws ScriptException;

  protected Object op(Complex x, Complex y) throws ScriptException {
    throw new ParseTreeException("Cannot apply " + getSource() + " to complex numbers");
  }

  protected Object op(Fraction x, Fraction y) throws ScriptException {
    throw new ParseTreeException("Cannot apply " + getSource() + " to fractions");
  }

  @Override
  public Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] body) throws ScriptException {
    final OperatorResult result = combine(body[0], body[1], context.getSession());
    final Object x = result.getX();
    final Object y = result.getY();
    final Type returnType = result.getReturnType();
    final boolean listX = x != null && x.getClass().isArray();
    final boolean listY = y != null && y.getClass().isArray();
    if (!listX && !listY) {
      return returnType.valueOf(apply(x, y, result.getObjectType()));
    }
    final Type itemType = result.getObjectType().isListType() ? result.getObjectType().typeOf() : result.getObjectType();
    final Type returnItemType = returnType.isListType() ? returnType.typeOf() : returnType;
    // A scalar operand arrives cast to a list of one item, which applies to every item of the other.
    final int lengthX = listX ? Array.getLength(x) : 1;
    final int lengthY = listY ? Array.getLength(y) : 1;
    if (lengthX != lengthY && lengthX != 1 && lengthY != 1) {
      throw new ParseTreeException("Cannot apply " + getSource() + " to lists of different lengths ("
          + lengthX + " and " + lengthY + ")");
    }
    final int length = lengthX == 1 ? lengthY : lengthX;
    final Object[] results = returnItemType.newArray(length);
    for (int i = 0; i < length; i++) {
      results[i] = apply(listX ? Array.get(x, lengthX == 1 ? 0 : i) : x, listY ? Array.get(y, lengthY == 1 ? 0 : i) : y, itemType);
    }
    return returnItemType.listOf().valueOf(results);
  }

  /**
   * The operation on two cast values. A null stands for the null of the type (the integer null or
   * NaN), which the operations give back as null.
   */
  private Object apply(Object x, Object y, Type type) throws ScriptException {
    x = replaceNull(x, type);
    y = replaceNull(y, type);
    if (x == null || y == null) {
      return null;
    }
    if (x instanceof Integer && y instanceof Integer) {
      return op(((Integer)x).intValue(), ((Integer)y).intValue());
    }
    if (x instanceof BigNumber && y instanceof BigNumber) {
      return op((BigNumber)x, (BigNumber)y);
    }
    if (x instanceof Complex && y instanceof Complex) {
      return op((Complex)x, (Complex)y);
    }
    if (x instanceof Fraction && y instanceof Fraction) {
      return op((Fraction)x, (Fraction)y);
    }
    if (x instanceof Number && y instanceof Number) {
      return op(((Number)x).doubleValue(), ((Number)y).doubleValue());
    }
    throw new ParseTreeException("Cannot apply " + getSource() + " to " + type);
  }
}
