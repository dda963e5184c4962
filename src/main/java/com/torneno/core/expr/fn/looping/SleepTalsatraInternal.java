/*
 * A special function that makes the evaluating thread wait for a number of milliseconds and then
 * returns its second argument, or a null value when it has only one. The factory and the public
 * constructor create instances. The private constructors back the tree operations that the
 * SpecialFunction base calls: replacing the children, binding to a lexical path and context
 * through defer0, and attaching a cast type. Evaluation checks the argument count, casts the first
 * argument to an integer and then sleeps.
 */
package com.torneno.core.expr.fn.looping;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.exceptions.ParameterCountException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.Args;
import com.torneno.core.expr.tree.SpecialFactory;
import com.torneno.core.expr.tree.SpecialFunction;

/**
 * sleep_talsatra_internal(milliseconds, value): waits, then returns the value (null without one).
 */
public final class SleepTalsatraInternal extends SpecialFunction {
  public static final String FN_NAME = "sleep_talsatra_internal";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  /**
   * The no-argument newInstance gives the default instance. The other newInstance binds the parsed
   * source, id and args, with no lexical path or context.
   */
  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {
      @Override
      public SpecialFunction newInstance() {
        return new SleepTalsatraInternal();
      }

      @Override
      public SpecialFunction newInstance(TokenText source, Id id, Args args) {
        return new SleepTalsatraInternal(null, null, source, id, args);
      }
    };
  }

  public SleepTalsatraInternal() {
    this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  private SleepTalsatraInternal(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  private SleepTalsatraInternal(SpecialFunction copy, Type castType) {
    super(copy, castType);
  }

  private SleepTalsatraInternal(SleepTalsatraInternal copy, Tree[] body) {
    super(copy, body);
  }

  @Override
  public SleepTalsatraInternal withChildren(Tree[] body) {
    return new SleepTalsatraInternal(this, body);
  }

  @Override
  protected Tree defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    return new SleepTalsatraInternal(lexicalEvalPath, lexicalContext, source, id, args);
  }

  @Override
  public Tree withCastType(Type castType) {
    // Returns this same instance when the cast type is unchanged, so repeated casts allocate
    // nothing.
    return sameCastType(castType) ? this : new SleepTalsatraInternal(this, castType);
  }

  @Override
  protected Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] value) throws ScriptException {
    // Zero or more than two arguments fail here, before any waiting happens.
    ParameterCountException.check(value, 1, 2);
    final Integer millis = Type.INTEGER.castStorage(value[0], context);
    try {
      // A negative count is clamped to zero because Thread.sleep throws on negative values; for
      // example, -5 returns at once.
      Thread.sleep(Math.max(0, millis));
    } catch (InterruptedException e) {
      // Catching InterruptedException clears the thread's interrupt flag, so this line sets it
      // again for callers further up the stack before the failure is reported.
      Thread.currentThread().interrupt();
      throw new FunctionException("Interrupted while sleeping", e);
    }
    return value.length == 2 ? value[1] : Type.NULL.nullValue();
  }
}
