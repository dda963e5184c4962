/*
 * Caches the value of its single child tree in a RulesCache, so the child is evaluated only while
 * the cache is empty. Both eval0, which evaluates the child itself, and eval, which receives an
 * evaluated value, read the cache first. Otherwise they store the new value with put and return
 * what put returns. Copies made by withChildren, withCastType and defer0 keep the same RulesCache
 * instance and so share one cached value. The string form and the token form both write the source
 * token followed by the child.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TokenCollection;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.rule.RulesCache;

/**
 * "~key expr": the value of expr, evaluated once and then taken from the RulesCache under key.
 */
public final class Rules extends Tree {
  /**
   * Shared by every copy of this node; a non-null value from get ends evaluation without touching
   * the child.
   */
  private final RulesCache rulesCache;

  public Rules(TokenText source, RulesCache rulesCache, Tree tree) {
    this(null, null, source, rulesCache, tree);
  }

  private Rules(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source,
      RulesCache rulesCache, Tree... body) {
    super(lexicalEvalPath, lexicalContext, source, body);
    this.rulesCache = rulesCache;
  }

  private Rules(final Rules copy, final Type castType) {
    super(copy, castType);
    this.rulesCache = copy.rulesCache;
  }

  private Rules(final Rules copy, final Tree[] body) {
    super(copy, body);
    this.rulesCache = copy.rulesCache;
  }

  @Override
  public Rules withChildren(final Tree[] body) {
    return new Rules(this, body);
  }

  @Override
  public Rules withCastType(final Type castType) {
    return sameCastType(castType) ? this : new Rules(this, castType);
  }

  @Override
  protected Rules defer0(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext) {
    return new Rules(lexicalEvalPath, lexicalContext, source, rulesCache, getBody());
  }

  @Override
  protected Value eval0(final EvalPath evalPath, final TalsatraScriptContext context) throws ScriptException {
    final Value cached = rulesCache.get();
    // Null from get means nothing is cached yet; once a value is cached, later evaluations return
    // it whatever the context.
    if (cached != null) {
      return cached;
    }
    return rulesCache.put(getBody()[0].eval(evalPath, context));
  }

  @Override
  public Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] body) {
    final Value cached = rulesCache.get();
    // When a value is already cached, the passed value is dropped, so the first stored value wins.
    return cached != null ? cached : rulesCache.put(body[0]);
  }

  @Override
  public StringBuilder appendBodyString(final StringBuilder sb, final boolean includeComments) {
    // Only the first child is written, after the source text.
    return sb.append(getSource().toString(includeComments)).append(getBody()[0].toString(includeComments));
  }

  @Override
  public void appendBodyTokens(final TokenCollection tl, final Tree[] body) {
    tl.add(getSource());
    body[0].appendTokens(tl);
  }
}
