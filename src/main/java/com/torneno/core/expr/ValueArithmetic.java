package com.torneno.core.expr;

import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.exceptions.UncheckedScriptException;
import com.torneno.core.expr.portable.Condense;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.tree.Add;
import com.torneno.core.expr.tree.Arithmetic;
import com.torneno.core.expr.tree.Div;
import com.torneno.core.expr.tree.Mul;
import com.torneno.core.expr.tree.Pow;
import com.torneno.core.expr.tree.Sub;

/**
 * The values of the compound assignments (+=, -=, /=, *=, ^=, &=): the left value combined with
 * the right one by the operator the expression language gives the same operands.
 */
public final class ValueArithmetic {

  private ValueArithmetic() {
  }

  public static Value assignPlus(final Value left, final Value right, final Session session) {
    return apply(new Add(new TokenText("+")), left, right, session);
  }

  public static Value assignMinus(final Value left, final Value right, final Session session) {
    return apply(new Sub(new TokenText("-")), left, right, session);
  }

  public static Value assignDivide(final Value left, final Value right, final Session session) {
    return apply(new Div(new TokenText("/")), left, right, session);
  }

  public static Value assignMultiply(final Value left, final Value right, final Session session) {
    return apply(new Mul(new TokenText("*")), left, right, session);
  }

  public static Value assignPower(final Value left, final Value right, final Session session) {
    return apply(new Pow(new TokenText("^")), left, right, session);
  }

  /**
   * The text of the left value followed by the text of the right one.
   */
  public static Value assignConcatString(final Value left, final Value right, final Session session) {
    return Type.STRING.valueOf(Type.STRING.castStorage(left, session) + Type.STRING.castStorage(right, session));
  }

  /**
   * The items of the left value followed by those of the right one, as one list.
   */
  public static Value assignConcatArray(final Value left, final Value right, final Session session) {
    return Condense.flattenList(new Value[] {left, right}, session);
  }

  private static Value apply(final Arithmetic operator, final Value left, final Value right, final Session session) {
    final TalsatraScriptContext context = session instanceof TalsatraScriptContext
        ? (TalsatraScriptContext) session
        : TalsatraScriptContextBuilder.init().buildTop();
    try {
      return operator.eval(EvalPath.init(), context, new Value[] {left, right});
    } catch (ScriptException e) {
      throw new UncheckedScriptException(e);
    }
  }
}
