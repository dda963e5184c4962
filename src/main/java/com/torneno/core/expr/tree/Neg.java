/*
 * Evaluates unary minus on the value of its one child. eval picks a branch by the operand's type:
 * integers and big rationals, single or in lists, are negated in their own type. Other list types
 * are cast to a list of doubles, and every other operand is cast to a double. Nulls, whole or as
 * list items, stay null. The string and token methods put the operator's own source before the
 * operand, so the printed text keeps prefix order.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.data.BigNumber;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TokenCollection;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

/**
 * Unary minus. Integers, decimals and big rationals keep their type, and a list is negated item by
 * item; any other operand is read as a decimal. Null stays null.
 */
public final class Neg extends Tree {

  public Neg(TokenText source, Tree body) {
    this(null, null, source, body);
  }

  private Neg(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Tree body) {
    super(lexicalEvalPath, lexicalContext, source, body);
  }

  protected Neg(final Neg copy, final Type type) {
    super(copy, type);
  }

  private Neg(final Neg copy, final Tree[] nodes) {
    super(copy, nodes);
  }

  @Override
  public Neg withChildren(Tree[] children) {
    return new Neg(this, children);
  }

  @Override
  public Neg withCastType(final Type castType) {
    return sameCastType(castType) ? this : new Neg(this, castType);
  }

  @Override
  protected Neg defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    return new Neg(lexicalEvalPath, lexicalContext, source, getBody()[0]);
  }

  @Override
  public StringBuilder appendBodyString(StringBuilder sb, boolean includeComments) {
    // The operator is prefix, so its token comes before the operand.
    sb.append(getSource().toString(includeComments));
    sb.append(getBody()[0].toString(includeComments));
    return sb;
  }

  @Override
  public void appendBodyTokens(TokenCollection tl, Tree[] body) {
    tl.add(getSource());
    getBody()[0].appendTokens(tl);
  }

  @Override
  public Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] body) throws ScriptException {
    final Value operand = body[0];
    final Type type = operand.getType();
    // Goes through negate, so both null and Integer.MIN_VALUE give null; for example 5 gives -5.
    if (Type.INTEGER.equals(type)) {
      return Type.INTEGER.valueOf(negate((Integer)operand.getValue()));
    }
    if (Type.BIG_RATIONAL.equals(type)) {
      final BigNumber value = (BigNumber)operand.getValue();
      return Type.BIG_RATIONAL.valueOf(value == null ? null : value.negate());
    }
    if (Type.LIST_OF_INTEGER.equals(type)) {
      final Integer[] values = (Integer[])operand.getValue();
      final Integer[] negated = new Integer[values.length];
      for (int i = 0; i < values.length; i++) {
        negated[i] = negate(values[i]);
      }
      return Type.LIST_OF_INTEGER.valueOf(negated);
    }
    if (Type.LIST_OF_BIG_RATIONAL.equals(type)) {
      final BigNumber[] values = (BigNumber[])operand.getValue();
      final BigNumber[] negated = new BigNumber[values.length];
      for (int i = 0; i < values.length; i++) {
        negated[i] = values[i] == null ? null : values[i].negate();
      }
      return Type.LIST_OF_BIG_RATIONAL.valueOf(negated);
    }
    // Any list type not matched above, such as a list of doubles, is cast item by item to doubles
    // before negating; for example [1.5, null] gives [-1.5, null].
    if (type.isListType()) {
      final Double[] values = Type.LIST_OF_DOUBLE.castStorage(operand, context.getSession());
      final Double[] negated = new Double[values.length];
      for (int i = 0; i < values.length; i++) {
        negated[i] = values[i] == null ? null : -values[i];
      }
      return Type.LIST_OF_DOUBLE.valueOf(negated);
    }
    // A scalar of any other type is cast to a double, and a cast that yields null gives a null
    // result.
    final Double value = Type.DOUBLE.castStorage(operand, context.getSession());
    return Type.DOUBLE.valueOf(value == null ? null : -value);
  }

  private static Integer negate(Integer value) {
    // Integer.MIN_VALUE has no positive int counterpart, since -Integer.MIN_VALUE overflows back
    // to Integer.MIN_VALUE, so it maps to null instead of a value with the wrong sign.
    return value == null || value == Integer.MIN_VALUE ? null : -value;
  }
}
