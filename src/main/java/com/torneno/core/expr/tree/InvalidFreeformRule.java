/*
 * A call node for a rule uuid that has no rule behind it. Its id uses the RULE domain with the
 * uuid as key, so errors can name the call. Both evaluation paths throw a FunctionException tagged
 * with this node's span and id. eval0 throws without evaluating any argument tree. Discovery still
 * walks into the arguments and then records the uuid as invalid, so problems inside the arguments
 * are reported as well.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.discovery.DiscoveryBindings;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

/**
 * A call by uuid of a rule that does not exist. It parses, so the expression can still be shown
 * and discovered, but evaluating it fails.
 */
public final class InvalidFreeformRule extends DeferredTreeEvaluable {

  private final String uuid;

  public InvalidFreeformRule(TokenText source, String uuid, Args args) {
    this(null, null, source, uuid, args);
  }

  private InvalidFreeformRule(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, String uuid, Args args) {
    // The id is built from the uuid because no rule exists to supply one.
    super(lexicalEvalPath, lexicalContext, source, new Id(Domain.RULE, uuid), args);
    this.uuid = uuid;
  }

  private InvalidFreeformRule(final InvalidFreeformRule copy, final Type castType) {
    super(copy, castType);
    this.uuid = copy.uuid;
  }

  private InvalidFreeformRule(final InvalidFreeformRule copy, final Tree[] body) {
    super(copy, body);
    this.uuid = copy.uuid;
  }

  @Override
  public InvalidFreeformRule withChildren(Tree[] body) {
    return new InvalidFreeformRule(this, body);
  }

  @Override
  public InvalidFreeformRule withCastType(final Type castType) {
    // This returns the same instance when the cast type already matches.
    return sameCastType(castType) ? this : new InvalidFreeformRule(this, castType);
  }

  @Override
  protected InvalidFreeformRule defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    // This keeps the uuid, source and args and binds only the lexical path and context.
    return new InvalidFreeformRule(lexicalEvalPath, lexicalContext, source, uuid, args);
  }

  @Override
  protected Value eval0(final EvalPath nextEvalPath, final TalsatraScriptContext context, final Tree[] body) throws ScriptException {
    // None of the argument trees is evaluated, so their side effects never run.
    throw new FunctionException("Could not find rule with uuid " + uuid).inSpan(this).inFunction(getId());
  }

  @Override
  public Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] body) {
    // The values path fails in the same way, with the same message and tags.
    throw new FunctionException("Could not find rule with uuid " + uuid).inSpan(this).inFunction(getId());
  }

  @Override
  public void discover(DiscoveryBindings bindings) throws ScriptException {
    // Children are discovered first, so errors in the arguments are collected along with the
    // invalid uuid.
    for (Tree child : getBody()) {
      child.discover(bindings);
    }
    bindings.invalidUUID(uuid);
  }
}
