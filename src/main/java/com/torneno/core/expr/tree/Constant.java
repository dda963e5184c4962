/*
 * Represents a reference to a stored constant in the expression tree. The uuid drives the value
 * lookup at evaluation time; the optional id is used only for error messages and discovery. The
 * node has no children and prints and tokenizes as its source text. Each copy (new body, new cast
 * type, or bound lexical path and context) carries the same uuid and id. Evaluation fails with a
 * parse tree error located on this node when the lookup finds nothing.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TokenCollection;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.discovery.DiscoveryBindings;
import com.torneno.core.expr.exceptions.ParseTreeException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

/**
 * A reference to a constant (a constant rule), by uuid; its value is looked up when evaluated.
 */
public final class Constant extends Tree {

  /**
   * Key passed to the value lookup on each evaluation.
   */
  private final String uuid;
  /**
   * Null when built from a uuid alone; the error message then names the uuid and discovery records
   * nothing.
   */
  private final Id id;

  public Constant(TokenText source, String uuid) {
    this(source, uuid, null);
  }

  public Constant(TokenText source, String uuid, Id id) {
    this(null, null, source, uuid, id);
  }

  private Constant(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, String uuid, Id id) {
    super(lexicalEvalPath, lexicalContext, source);
    this.uuid = uuid;
    this.id = id;
  }

  private Constant(final Constant copy, final Type castType) {
    super(copy, castType);
    this.uuid = copy.uuid;
    this.id = copy.id;
  }

  private Constant(final Constant copy, final Tree[] body) {
    super(copy, body);
    this.uuid = copy.uuid;
    this.id = copy.id;
  }

  public String getUuid() {
    return uuid;
  }

  @Override
  public Id getId() {
    return id;
  }

  @Override
  public Constant withChildren(Tree[] body) {
    return new Constant(this, body);
  }

  @Override
  public Constant withCastType(final Type castType) {
    return sameCastType(castType) ? this : new Constant(this, castType);
  }

  @Override
  protected Constant defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    return new Constant(lexicalEvalPath, lexicalContext, source, uuid, id);
  }

  @Override
  public StringBuilder appendBodyString(StringBuilder sb, boolean includeComments) {
    // Writes the source text as written, not the resolved value, so printing needs no lookup.
    return sb.append(getSource().toString(includeComments));
  }

  @Override
  public void appendBodyTokens(TokenCollection tl, Tree[] body) {
    tl.add(getSource());
  }

  @Override
  protected Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] body) {
    // Looked up on every evaluation; the node keeps no copy of the result.
    final Value value = getConstantValue(uuid, context);
    if (value == null) {
      // inSpan attaches the error to this node's source span, and the id is preferred over the
      // uuid in the message.
      throw new ParseTreeException("Could not find constant " + (id != null ? id : uuid)).inSpan(this);
    }
    return value;
  }

  @Override
  public void discover(DiscoveryBindings bindings) {
    // A constant known only by its uuid is not reported to the discovery bindings.
    if (id != null) {
      bindings.useConstant(id);
    }
  }
}
