/*
 * Evaluates a << chain from left to right. Child 0 is evaluated normally at position 0. Each later
 * child is wrapped in a SaveTreeFromSaveOperator at its own position and given the value so far.
 * Only the last step gets the operator's cast type. The source token is the operator text, and it
 * is put back between children when printing or tokenizing.
 */
package com.torneno.core.expr.reaction;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TokenCollection;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.InformsClearObjectCache;

/**
 * The save operator chain a << f << g. The first child gives the save value; each following
 * child is a right side whose function is applied, in order, to the value so far (see
 * SaveTreeFromSaveOperator), so a << f << g gives g(f(a)).
 */
public final class SaveOperator extends Tree
{
  public SaveOperator(TokenText source, Tree... body) {
    this(null, null, source, body);
  }

  private SaveOperator(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Tree... body) {
    super(lexicalEvalPath, lexicalContext, source, body);
  }

  private SaveOperator(final SaveOperator copy, final Type castType) {
    super(copy, castType);
  }

  private SaveOperator(final SaveOperator copy, final Tree[] body) {
    super(copy, body);
  }

  @Override
  public SaveOperator withChildren(final Tree[] body) {
    return new SaveOperator(this, body);
  }

  @Override
  public SaveOperator withCastType(final Type castType) {
    return sameCastType(castType) ? this : new SaveOperator(this, castType);
  }

  @Override
  protected SaveOperator defer0(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext) {
    return new SaveOperator(lexicalEvalPath, lexicalContext, source, getBody());
  }

  @Override
  protected Value eval0(final EvalPath evalPath, final TalsatraScriptContext context) throws ScriptException {
    final Tree[] body = getBody();
    Value<?> value = body[0].eval(evalPath.addPosition(0), context);
    // The loop stops once a step gives null. In a << f << g, if f gives null, g is skipped. With a
    // single child the loop does not run and that child's value is returned.
    for (int i = 1; i < body.length && value != null; i++) {
      // The cast type goes only to the last right side, so intermediate values are not cast. Cache
      // clearing is decided for each right side on its own.
      final SaveTreeFromSaveOperator saveTree = new SaveTreeFromSaveOperator(evalPath.addPosition(i), body[i],
          i == body.length - 1 ? getCastType() : null, context, InformsClearObjectCache.shouldClearCacheForTree(body[i]));
      // Only the path's save request flag is passed; the local side effect listener and save
      // request are null.
      value = saveTree.evalSaveValue(value, evalPath.getCurrentSaveRequestNotNull(), null, null);
    }
    // Null becomes a null-typed value, so callers never get a Java null.
    return value == null ? Type.NULL.valueOf(null) : value;
  }

  @Override
  public Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] body) {
    // The right sides must stay unevaluated trees, so pre-evaluated children cannot be used.
    throw new IllegalStateException("Cannot evaluate the save operator with pre-evaluated parameters");
  }

  @Override
  public StringBuilder appendBodyString(final StringBuilder sb, final boolean includeComments) {
    final Tree[] body = getBody();
    for (int i = 0; i < body.length; i++) {
      if (i > 0) {
        // The operator token goes between children only, never before the first, so the children
        // give the operands' text.
        sb.append(getSource().toString(includeComments));
      }
      sb.append(body[i].toString(includeComments));
    }
    return sb;
  }

  @Override
  public void appendBodyTokens(final TokenCollection tl, final Tree[] body) {
    for (int i = 0; i < body.length; i++) {
      if (i > 0) {
        // Tokens are emitted in the same order as the string form, so the two stay in step.
        tl.add(getSource());
      }
      body[i].appendTokens(tl);
    }
  }
}
