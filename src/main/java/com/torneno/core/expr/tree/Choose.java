/*
 * Implements choose, whose first argument is a key that picks one of the following arguments by
 * its 1-based position. eval0 evaluates the key, casts it to an integer and evaluates only the
 * chosen argument tree, so the other choices never run. eval makes the same pick among values that
 * are already evaluated. Both go through chosenPosition, which maps the key to an index and
 * rejects keys outside the choices.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ParameterCountException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

/**
 * choose(key, choice1, choice2, ...): evaluates only the choice the key names, counting from 1.
 */
public final class Choose extends PublicSpecialFunction {
  public static final String FN_NAME = "choose";
  public static final Id FN_ID = new Id(Domain.FN, FN_NAME);

  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {
      @Override
      public SpecialFunction newInstance() {
        return new Choose();
      }

      @Override
      public SpecialFunction newInstance(TokenText source, Id id, Args args) {
        return new Choose(null, null, source, id, args);
      }
    };
  }

  public Choose() {
    this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  private Choose(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  private Choose(SpecialFunction copy, Type castType) {
    super(copy, castType);
  }

  private Choose(Choose copy, Tree[] body) {
    super(copy, body);
  }

  @Override
  public Choose withChildren(Tree[] body) {
    return new Choose(this, body);
  }

  @Override
  protected Tree defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    return new Choose(lexicalEvalPath, lexicalContext, source, id, args);
  }

  @Override
  public Tree withCastType(Type castType) {
    return sameCastType(castType) ? this : new Choose(this, castType);
  }

  @Override
  protected <T> Value<T> eval0(EvalPath evalPath, TalsatraScriptContext context, Tree[] body) throws ScriptException {
    // A key and at least one choice are needed; there is no upper limit on the number of choices.
    if (body.length < 2) {
      throw new ParameterCountException(2, Integer.MAX_VALUE, body.length);
    }
    final Integer key = Type.INTEGER.castStorage(body[0].eval(evalPath.addPosition(0), context), context);
    // The key needs no shift to become an index, since the key itself sits at position 0:
    // choose(2, a, b, c) has four arguments and evaluates body[2], which is b.
    final int chosen = chosenPosition(key, body.length);
    return body[chosen].eval(evalPath.addPosition(chosen), context);
  }

  /**
   * Called with the arguments already evaluated, the chosen one is the result.
   */
  @Override
  protected Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] value) {
    ParameterCountException.check(value, 2, Integer.MAX_VALUE);
    // Casts the key value the same way as eval0 and returns the value at its position.
    return value[chosenPosition(Type.INTEGER.castStorage(value[0], context), value.length)];
  }

  /**
   * The key counts the choices from 1; a key outside them is an error.
   */
  private int chosenPosition(Integer key, int length) {
    // A null key, zero, a negative key or a key past the last choice throws. With four arguments,
    // key 4 fails because 4 >= 4, and the error reports 3 choices.
    if (key == null || key < 1 || key >= length) {
      throw new ExpressionRuntimeException(ErrorCode.INVALID_INDEX_OUT_OF_BOUNDS, key, length - 1).inSpan(this).inFunction(FN_ID);
    }
    return key;
  }
}
