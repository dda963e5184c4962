/*
 * Holds the bracketed index children of an index expression. When evaluated with values, one index
 * passes through unchanged, and several are each wrapped in a Variant and returned as a list of
 * variants. Its text and tokens are just the children's output in order, with nothing added
 * between them.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.data.Variant;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TokenCollection;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

/**
 * The bracketed indices of an index expression ([1, 2] or [1][2]). The parser hands its children
 * on to a Select; evaluated on its own it gives its one index, or the list of its indices.
 */
public final class Index extends Tree {
  public Index(TokenText source, Tree... body) {
    this(null, null, source, body);
  }

  private Index(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source,
      Tree... body) {
    super(lexicalEvalPath, lexicalContext, source, body);
  }

  protected Index(final Index copy, final Type castType) {
    super(copy, castType);
  }

  private Index(final Index copy, final Tree[] children) {
    super(copy, children);
  }

  @Override
  public Index withChildren(final Tree[] children) {
    return new Index(this, children);
  }

  @Override
  public Index withCastType(final Type castType) {
    // This returns the same instance when the cast type already matches.
    if (sameCastType(castType)) return this;
    return new Index(this, castType);
  }

  @Override
  protected Index defer0(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext) {
    // The children are kept as they are; only the lexical path and context change.
    return new Index(lexicalEvalPath, lexicalContext, this.source, getBody());
  }

  @Override
  public StringBuilder appendBodyString(final StringBuilder sb, final boolean useOriginalSource) {
    // Each index carries its own bracket and separator tokens.
    for (Tree child : getBody()) {
      sb.append(child.toString(useOriginalSource));
    }
    return sb;
  }

  @Override
  public void appendBodyTokens(final TokenCollection tl, Tree children[]) {
    // Tokens come only from the children, matching the text output above.
    for (Tree child : children) {
      child.appendTokens(tl);
    }
  }

  @Override
  public Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] body) {
    // A single index such as x[3] gives the value 3 itself, not a one-element list.
    if (body.length == 1) {
      return body[0];
    }
    // [1, 2] gives a two-element list of variants wrapping 1 and 2; zero indices would give an
    // empty list.
    final Variant[] variants = new Variant[body.length];
    for (int i = 0; i < body.length; i++) {
      variants[i] = new Variant(body[i]);
    }
    return Type.LIST_OF_VARIANT.valueOf(variants);
  }
}
