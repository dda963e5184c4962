/*
 * Evaluates the a..b operator into a range value whose bounds are the two operands cast to
 * integers. The string and token methods place the operator's source between the two operands. The
 * prepended and appended source tokens come from the first and second operand, so the node's outer
 * tokens are those of its ends.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TokenCollection;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;

/**
 * Range operator (a..b). Both operands are cast to Integer and give the range from the first to the
 * second; a null operand gives a null range.
 */
public final class Range extends Tree {
  public Range(TokenText source, Tree x, Tree y) {
    this(null, null, source, x, y);
  }

  private Range(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source,
      Tree... body) {
    super(lexicalEvalPath, lexicalContext, source, body);
  }

  protected Range(final Range copy, final Type castType) {
    super(copy, castType);
  }

  private Range(final Range copy, final Tree[] children) {
    super(copy, children);
  }

  @Override
  public Range withChildren(final Tree[] children) {
    return new Range(this, children);
  }

  @Override
  public Range withCastType(final Type castType) {
    if (sameCastType(castType)) return this;
    return new Range(this, castType);
  }

  @Override
  protected Range defer0(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext) {
    // Rebuilds from the current children with the given lexical path and context.
    return new Range(lexicalEvalPath, lexicalContext, this.source, getBody());
  }

  @Override
  public StringBuilder appendBodyString(final StringBuilder sb, final boolean useOriginalSource) {
    final Tree[] body = getBody();
    sb.append(body[0].toString(useOriginalSource));
    sb.append(this.getSource().toString(useOriginalSource));
    sb.append(body[1].toString(useOriginalSource));
    return sb;
  }

  @Override
  public void appendBodyTokens(final TokenCollection tl, Tree children[]) {
    children[0].appendTokens(tl);
    tl.add(getSource());
    children[1].appendTokens(tl);
  }

  @Override
  protected TokenCollection getPrependedBodyTokens(final TokenCollection tl, Tree[] children) {
    tl.addAll(children[0].getPrependedSourceTokens());
    return tl;
  }

  @Override
  protected TokenCollection getAppendedBodyTokens(final TokenCollection tl, Tree[] children) {
    tl.addAll(children[1].getAppendedSourceTokens());
    return tl;
  }

  @Override
  public Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] body) {
    final Session session = context.getSession();
    // Both casts use the session of the context, so how a non-integer operand becomes an integer
    // is left to Type.INTEGER.
    final Integer start = Type.INTEGER.castStorage(body[0], session);
    final Integer finish = Type.INTEGER.castStorage(body[1], session);
    // A bound that is null after the cast, or equal to Integer.MIN_VALUE, yields a null range
    // instead of a range object; for example 1..5 gives a range from 1 to 5, while 1..null gives a
    // null range.
    if (start == null || finish == null || start == Integer.MIN_VALUE || finish == Integer.MIN_VALUE) {
      return Type.RANGE.valueOf(null);
    }
    return Type.RANGE.valueOf(new com.torneno.core.data.Range(start, finish));
  }
}
