/*
 * Implements string concatenation. Each evaluated child is cast to STRING using the context's
 * session, and the results are joined in order. The printing and token methods place the
 * operator's source text after the first child only. The leading and trailing token helpers read
 * children[0] and children[1], so they expect at least two children. Structure analysis reports a
 * STRING type unless a literal analysis applies.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.Structure;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.TokenCollection;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.structure.StructureType;
import com.torneno.core.structure.StructureValue;

public final class Cat extends Tree {
  public Cat(TokenText source, Tree... body) {
    this(null, null, source, body);
  }

  private Cat(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source,
      Tree... body) {
    super(lexicalEvalPath, lexicalContext, source, body);
  }

  /**
   * Builds a node with no children; eval then yields an empty string.
   */
  public Cat(TokenText source) {
    super(null, null, source);
  }

  protected Cat(final Cat copy, final Type castType) {
    super(copy, castType);
  }

  private Cat(final Cat copy, final Tree[] children) {
    super(copy, children);
  }

  @Override
  public Cat withChildren(final Tree[] children) {
    return new Cat(this, children);
  }

  @Override
  public Cat withCastType(final Type castType) {
    if (sameCastType(castType)) return this;
    return new Cat(this, castType);
  }

  @Override
  protected Cat defer0(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext) {
    return new Cat(lexicalEvalPath, lexicalContext, this.source, getBody());
  }

  @Override
  public StringBuilder appendBodyString(final StringBuilder sb, final boolean useOriginalSource) {
    boolean first = true;
    // With children a and b this gives a, then the operator text, then b; a third child would
    // follow b with no operator between.
    for (Tree child : getBody()) {
      sb.append(child.toString(useOriginalSource));
      if (first) {
        sb.append(this.getSource().toString(useOriginalSource));
        first = false;
      }
    }
    return sb;
  }

  @Override
  public void appendBodyTokens(final TokenCollection tl, Tree children[]) {
    boolean first = true;
    for (Tree child : children) {
      child.appendTokens(tl);
      if (first) {
        tl.add(getSource());
        first = false;
      }
    }
  }

  @Override
  protected TokenCollection getPrependedBodyTokens(final TokenCollection tl, Tree[] children) {
    tl.addAll(children[0].getPrependedSourceTokens());
    return tl;
  }

  @Override
  protected TokenCollection getAppendedBodyTokens(final TokenCollection tl, Tree[] children) {
    // Trailing tokens are taken from the second child, not the last, so extra children do not
    // contribute here.
    tl.addAll(children[1].getAppendedSourceTokens());
    return tl;
  }

  @Override
  public Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] body) {
    final StringBuilder buff = new StringBuilder();
    // A null or empty body gives an empty string, and the session is fetched only when there is
    // something to cast.
    if (body != null && body.length > 0) {
      final Session session = context.getSession();
      for (Value child : body) {
        buff.append(Type.STRING.castStorage(child, session));
      }
    }
    return Type.STRING.valueOf(buff.toString());
  }

  @Override
  public Structure analyze(final StructureBindings bindings, final Structure[] children) throws ScriptException {
    final StructureValue analysis = analyzeLiteral(bindings, children);
    if (analysis != null) {
      return analysis;
    }
    // The result is a STRING structure regardless of the children's structures.
    return new StructureType(Type.STRING);
  }
}
