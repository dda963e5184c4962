/*
 * A leaf node for a uuid that names no rule. It keeps the uuid and its source token. Text and
 * tokens reproduce the source as written, so the expression still prints. Discovery reports the
 * uuid as invalid to the bindings, and every evaluation throws a ParseTreeException placed at this
 * node's span. Copies carry the uuid over.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TokenCollection;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.discovery.DiscoveryBindings;
import com.torneno.core.expr.exceptions.ParseTreeException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

/**
 * A reference by uuid to a rule that does not exist. It parses, so the expression can still be
 * shown and discovered, but evaluating it fails.
 */
public final class InvalidConstant extends Tree {

  private final String uuid;

  public InvalidConstant(TokenText source, String uuid) {
    this(null, null, source, uuid);
  }

  private InvalidConstant(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, String uuid) {
    // No children are passed, so this node is a leaf.
    super(lexicalEvalPath, lexicalContext, source);
    this.uuid = uuid;
  }

  private InvalidConstant(final InvalidConstant copy, final Type castType) {
    super(copy, castType);
    this.uuid = copy.uuid;
  }

  private InvalidConstant(final InvalidConstant copy, final Tree[] body) {
    super(copy, body);
    this.uuid = copy.uuid;
  }

  @Override
  public InvalidConstant withChildren(Tree[] body) {
    return new InvalidConstant(this, body);
  }

  @Override
  public InvalidConstant withCastType(final Type castType) {
    return sameCastType(castType) ? this : new InvalidConstant(this, castType);
  }

  @Override
  protected InvalidConstant defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    return new InvalidConstant(lexicalEvalPath, lexicalContext, source, uuid);
  }

  @Override
  public StringBuilder appendBodyString(StringBuilder sb, boolean includeComments) {
    // The original source is written back as it is, so the expression round-trips unchanged.
    return sb.append(getSource().toString(includeComments));
  }

  @Override
  public void appendBodyTokens(TokenCollection tl, Tree[] body) {
    tl.add(getSource());
  }

  @Override
  protected Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] body) {
    // Evaluation fails on every call, and the exception is placed at this node so the bad
    // reference can be located.
    throw new ParseTreeException("Could not find rule with uuid " + uuid).inSpan(this);
  }

  @Override
  public void discover(DiscoveryBindings bindings) {
    // Discovery does not fail; it records the uuid so the bindings can report it.
    bindings.invalidUUID(uuid);
  }
}
