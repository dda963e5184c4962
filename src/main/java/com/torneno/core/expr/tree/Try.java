/*
 * Implements try as a special function that evaluates its first child and, if that throws,
 * evaluates its second child instead. Both children are evaluated with this node's cast type. The
 * caught throwable is recorded as the last exception on the fallback's eval path. SignalError,
 * InsufficientResourceException and, in save mode, SaveOperatorRuntimeException are rethrown
 * instead of triggering the fallback. The call needs exactly two unevaluated tree children,
 * because the fallback must run only after a failure, so pre-evaluated values are rejected.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.SignalError;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ParseTreeException;
import com.torneno.core.expr.exceptions.SaveOperatorRuntimeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.exceptions.InsufficientResourceException;

/**
 * try(): Tries to evaluate the first contained Tree and returns the result.
 * If an exception occurs, returns the result of evaluating the second Tree.
 */
public final class Try extends PublicSpecialFunction implements SupportsProjection {

  public static final String FN_NAME = "try";
  public static final Id FN_ID = new Id(Domain.FN, FN_NAME);

  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {
      @Override
      public SpecialFunction newInstance() {
        return new Try();
      }

      @Override
      public SpecialFunction newInstance(TokenText source, Id id, Args args) {
        return new Try(source, id, args);
      }
    };
  }

  public Try() {
    // The default instance has no lexical path or context, and its source is just the function
    // name.
    this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  public Try(final TokenText source, final Id id, final Args args) {
    this(null, null, source, id, args);
  }

  private Try(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext, final TokenText source, final Id id, final Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  protected Try(final Try copy, final Type castType) {
    super(copy, castType);
  }

  private Try(final Try copy, final Tree[] body) {
    super(copy, body);
  }

  @Override
  public Try withChildren(final Tree[] body) {
    return new Try(this, body);
  }

  @Override
  public Try withCastType(final Type castType) {
    // An unchanged cast type returns this node instead of building a copy.
    if (sameCastType(castType)) {
      return this;
    } else {
      return new Try(this, castType);
    }
  }

  @Override
  protected Try defer0(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext) {
    // The deferred copy keeps source, id and args but binds the lexical path and context, and its
    // body comes from args.
    return new Try(lexicalEvalPath, lexicalContext, source, id, args);
  }

  @Override
  public final Value eval0(EvalPath nextEvalPath, TalsatraScriptContext context, final Tree[] body) throws ScriptException {
    // Three children raise the too-many error, and one or none raise the too-few error.
    if (body.length != 2) {
      if (2 < body.length) {
        throw new ParseTreeException("Too many parameters for try function; expected 2 parameters, but found " + body.length + " parameters.");
      } else {
        throw new ParseTreeException("Too few parameters for try function; expected 2 parameters, but found " + body.length + " parameters.");
      }
    }

    final Type castType = getCastType();
    // Each branch is cast separately, so either one produces a value of this node's cast type.
    final Tree tree0 = body[0].withCastType(castType);
    try {
      // Positions 0 and 1 mark on the path which branch is being evaluated.
      return tree0.eval(nextEvalPath.addPosition(0), context);
    } catch (final SignalError e) {
      throw(e);
    } catch (InsufficientResourceException e) {
      throw(e);
    } catch (final Throwable t) {

      // Save-operator runtime exceptions propagate only in save mode, and outside it they fall
      // through to the fallback.
      if (t instanceof SaveOperatorRuntimeException && nextEvalPath.isSaveMode()) {
        throw (RuntimeException) t;
      }

      final Tree tree1 = body[1].withCastType(castType);

      // The caught exception becomes the last exception seen by the fallback evaluation
      return tree1.eval(nextEvalPath.addPosition(1).lastException(t), context);
    }
  }

  @Override
  public Value eval(EvalPath pos, TalsatraScriptContext context, final Value[] body) {
    // Values would already have evaluated both branches, so this form always fails.
    throw new ParseTreeException("Cannot evaluate the 'try' function with pre-evaluated parameters");
  }
}
