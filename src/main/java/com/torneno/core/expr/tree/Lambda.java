package com.torneno.core.expr.tree;

import com.torneno.core.Structure;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.LambdaEvaluable;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TokenCollection;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.discovery.Discovery;
import com.torneno.core.expr.discovery.DiscoveryBindings;
import com.torneno.core.expr.exceptions.ParseTreeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.rule.Rule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Lambda syntax: (a, b) -> expr, or a -> expr for one parameter. Evaluating the node gives a lambda
 * value whose rule binds the parameters by position and evaluates the body in the lexical context.
 */
public final class Lambda extends Tree implements IsLambda {
  private static final AtomicLong COUNTER = new AtomicLong();

  private static volatile boolean lambdaSyntaxEnabled = true;

  private final Id functionName;
  private final String[] keywords;

  public static boolean isLamdaSyntaxEnabled() {
    return lambdaSyntaxEnabled;
  }

  /**
   * A new name for an anonymous lambda, unique within this process.
   */
  public static Id generateId() {
    return new Id(Domain.FN, "lambda" + COUNTER.incrementAndGet());
  }

  public Lambda(TokenText source, Id functionName, Tree body, List<String> keywords) {
    this(null, null, source, functionName,
        keywords == null ? new String[0] : keywords.toArray(new String[keywords.size()]), body);
  }

  public Lambda(TokenText source, Id functionName, Tree body, String keyword) {
    this(source, functionName, body, Collections.singletonList(keyword));
  }

  private Lambda(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source,
      Id functionName, String[] keywords, Tree... body) {
    super(lexicalEvalPath, lexicalContext, source, body);
    this.functionName = functionName;
    this.keywords = keywords;
  }

  private Lambda(final Lambda copy, final Type castType) {
    super(copy, castType);
    this.functionName = copy.functionName;
    this.keywords = copy.keywords;
  }

  private Lambda(final Lambda copy, final Tree[] body) {
    super(copy, body);
    this.functionName = copy.functionName;
    this.keywords = copy.keywords;
  }

  @Override
  public Lambda withChildren(final Tree[] body) {
    return new Lambda(this, body);
  }

  @Override
  public Lambda withCastType(final Type castType) {
    return sameCastType(castType) ? this : new Lambda(this, castType);
  }

  @Override
  protected Lambda defer0(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext) {
    return new Lambda(lexicalEvalPath, lexicalContext, source, functionName, keywords, getBody());
  }

  @Override
  protected Value eval0(final EvalPath evalPath, final TalsatraScriptContext context) throws ScriptException {
    final Type[] types = new Type[keywords.length];
    Arrays.fill(types, Type.VARIANT);
    // The body stays an unevaluated tree; the rule evaluates it each time the lambda is applied.
    final Rule rule = Rule.RuleBuilder.buildLambda(functionName.getKey(), getBody()[0],
        evalPath.isInsideSysRule(), keywords.clone(), types, context);
    return Type.LAMBDA.valueOf(new LambdaEvaluable(evalPath, context, rule, getLetBinding()));
  }

  @Override
  public Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] body) {
    // The body must stay an unevaluated tree, so pre-evaluated children cannot be used.
    throw new ParseTreeException("Cannot evaluate a lambda with a pre-evaluated body");
  }

  @Override
  public void discover(final DiscoveryBindings bindings) throws ScriptException {
    // The parameters are rule inputs of the lambda, bound in a child scope so they shadow enclosing
    // bindings only inside the body.
    final DiscoveryBindings bindings2 = Discovery.createChildBindings(bindings, Domain.RI);
    for (String keyword : keywords) {
      bindings2.set(new Id(Domain.RI, keyword), Structure.local());
    }
    getBody()[0].discover(bindings2);
  }

  @Override
  public StringBuilder appendBodyString(final StringBuilder sb, final boolean includeComments) {
    sb.append('(');
    for (int i = 0; i < keywords.length; i++) {
      if (i > 0) {
        sb.append(", ");
      }
      sb.append(keywords[i]);
    }
    sb.append(") -> ");
    sb.append(getBody()[0].toString(includeComments));
    return sb;
  }

  @Override
  public void appendBodyTokens(final TokenCollection tl, final Tree[] body) {
    body[0].appendTokens(tl);
  }
}
