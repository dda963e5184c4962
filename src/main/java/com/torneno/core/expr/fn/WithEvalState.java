/*
 * The arguments arrive as unevaluated trees. eval0 evaluates the name, then the value, then
 * evaluates the third tree under an eval path that carries the state, so only that expression sees
 * it. The factory and the private constructors follow the special-function pattern: a plain
 * instance, a parsed call, a deferred copy holding the lexical path and context, a copy with new
 * children, and a copy with a cast type. When the arguments come already evaluated, the state
 * cannot be applied, and eval returns the third value.
 */
package com.torneno.core.expr.fn;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvalState;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ParameterCountException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.Args;
import com.torneno.core.expr.tree.SpecialFactory;
import com.torneno.core.expr.tree.SpecialFunction;

/**
 * withEvalState(name, value, expression): evaluates the expression with the named eval state set
 * to the value, for example the dialog id.
 */
public final class WithEvalState extends SpecialFunction {
  public static final String FN_NAME = "withEvalState";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {
      @Override
      public SpecialFunction newInstance() {
        return new WithEvalState();
      }

      @Override
      public SpecialFunction newInstance(TokenText source, Id id, Args args) {
        return new WithEvalState(null, null, source, id, args);
      }
    };
  }

  public WithEvalState() {
    this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  private WithEvalState(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  private WithEvalState(SpecialFunction copy, Type castType) {
    super(copy, castType);
  }

  private WithEvalState(WithEvalState copy, Tree[] body) {
    super(copy, body);
  }

  @Override
  public WithEvalState withChildren(Tree[] body) {
    return new WithEvalState(this, body);
  }

  /**
   * Keeps source, id and args, and binds the lexical path and context captured at deferral.
   */
  @Override
  protected Tree defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    return new WithEvalState(lexicalEvalPath, lexicalContext, source, id, args);
  }

  @Override
  public Tree withCastType(Type castType) {
    // Returns this unchanged when the cast type already matches, avoiding a copy.
    return sameCastType(castType) ? this : new WithEvalState(this, castType);
  }

  @Override
  protected <T> Value<T> eval0(EvalPath evalPath, TalsatraScriptContext context, Tree[] body) throws ScriptException {
    // The count is checked before any argument is evaluated, so a wrong call has no side effects
    // from its arguments.
    if (body.length != 3) {
      throw new ParameterCountException(3, 3, body.length);
    }
    // Positions 0, 1 and 2 give each argument its own place in the eval path.
    final String name = Type.STRING.castStorage(body[0].eval(evalPath.addPosition(0), context), context);
    final Value stateValue = body[1].eval(evalPath.addPosition(1), context);
    // The name and value were evaluated without the state; only the path handed to the expression
    // carries it.
    final EvalPath withState = evalPath.putEvalState(EvalState.<Value>generateNameKey(name), stateValue);
    return body[2].eval(withState.addPosition(2), context);
  }

  /**
   * Called with the arguments already evaluated, the expression's value is the result.
   */
  @Override
  protected Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] value) {
    // The expression has already been computed, so its value passes straight through.
    ParameterCountException.check(value, 3, 3);
    return value[2];
  }
}
