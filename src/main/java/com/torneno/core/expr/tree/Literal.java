/*
 * Holds a constant Value as an expression tree node: evaluation, analysis and getValue all return
 * the stored value unchanged, while printing and token output come from its source token text. The
 * copy constructors, withChildren, withCastType and defer0 each build a new node that carries the
 * same value, so a Literal's value never changes after construction. negate builds a fresh Literal
 * holding the numeric negation, with source text that merges a minus token with this literal's
 * text and surrounding tokens.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.Structure;
import com.torneno.core.data.BigNumber;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.StringWrapper;
import com.torneno.core.expr.TokenCollection;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.fn.ResourceBoundCategory;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.visitor.TreeVisitor;
import com.torneno.core.structure.StructureValue;

public class Literal extends Tree implements IsLiteral {
  /**
   * Source text shared by every literal built through the one-argument constructor, which has no
   * parsed token of its own.
   */
  private static final TokenText SYNTHETIC = new TokenText("Synthetic Literal Value");

  private final Value value;

  public Literal(final Value value) {
    this(SYNTHETIC, value);
  }

  public Literal(final TokenText source, final Value value) {
    this(null, null, source, value);
  }

  /**
   * Only defer0 passes a lexical path and context here; the public constructors pass null for
   * both.
   */
  private Literal(
      final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext,
      final TokenText source, final Value value) {
    super(lexicalEvalPath, lexicalContext, source);
    this.value = value;
  }

  protected Literal(final Literal copy, final Type castType) {
    super(copy, castType);
    this.value = copy.value;
  }

  protected Literal(final Literal copy, final Tree[] body) {
    super(copy, body);
    this.value = copy.value;
  }

  @Override
  public Literal withChildren(final Tree[] body) {
    return new Literal(this, body);
  }

  /**
   * Supports only INTEGER, DOUBLE and BIG_RATIONAL values; any other type throws
   * UnsupportedOperationException. For an INTEGER 5 the result holds -5, and its text is the minus
   * token's text, then this tree's prepended source tokens, then the number's text, so comments
   * between '-' and the number are kept.
   */
  public Literal negate(final TokenText minusToken) {
    final Type type = value.getType();
    final Value v;
    if (Type.INTEGER.equals(type)) {
      v = Type.INTEGER.valueOf(-value.intValue());
    } else if (Type.DOUBLE.equals(type)) {
      v = Type.DOUBLE.valueOf(-value.doubleValue());
    } else if (Type.BIG_RATIONAL.equals(type)) {
      v = Type.BIG_RATIONAL.valueOf(((BigNumber)value.getValue()).negate());
    } else {
      throw new UnsupportedOperationException("Unable to negate Literal: " + toString());
    }

    final int line = minusToken.getLine();
    // The minus token's leading tokens become the new text's prepended tokens; an empty
    // TokenCollection is used when it has none.
    final TokenCollection minusPrepended = minusToken.getPrepended() == null ? new TokenCollection() : minusToken.getPrepended();
    final StringWrapper minusWrapper = minusToken.toStringWrapper();
    final TokenText source = getSource();
    // The source's trailing tokens move to the new text's appended tokens.
    final TokenCollection sourceAppended = source.getAppended() == null ? new TokenCollection() : source.getAppended();
    final StringWrapper sourceWrapper = source.toStringWrapper();
    // Must come after the reads above: they capture the source's text and trailing tokens before
    // this call clears them on the shared source object.
    source.resetPrependedAndAppended();
    final StringWrapper prependedWrapper = getPrependedSourceTokens().toStringWrapper();
    final TokenCollection appendedSourceTokens = getAppendedSourceTokens();
    final StringWrapper combinedWrapper = minusWrapper.append(prependedWrapper).append(sourceWrapper);
    final TokenText text = new TokenText(v.getValue(), combinedWrapper, line);
    text.setPrepended(minusPrepended);
    text.setAppended(sourceAppended);
    final Literal literal = new Literal(text, v);
    // Trailing tokens held by the tree itself are re-attached to the new literal only when there
    // are any.
    if(appendedSourceTokens.size() > 0) {
      literal.appendEnding(appendedSourceTokens);
    }
    return literal;
  }

  @Override
  public Literal withCastType(final Type castType) {
    // Returns the same instance when the cast type is unchanged, so no copy is made.
    if (sameCastType(castType)) return this;
    return new Literal(this, castType);
  }

  @Override
  protected final Literal defer0(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext) {
    // Binds the literal to a lexical path and context while keeping its source and value.
    return new Literal(lexicalEvalPath, lexicalContext, source, value);
  }

  @Override
  public StringBuilder appendBodyString(final StringBuilder sb, final boolean includeComments) {
    return sb.append(getSource().toString(includeComments));
  }

  @Override
  public void appendBodyTokens(final TokenCollection tl, final Tree[] body) {
    tl.add(getSource());
  }

  @Override
  public Value eval0(final EvalPath evalPath, final TalsatraScriptContext context) {
    // Evaluation ignores the path, context and child values; the stored value is the result.
    return value;
  }

  @Override
  public Value eval(final EvalPath evalPath, final TalsatraScriptContext context, final Value[] body) {
    return value;
  }

  @Override
  public Value getValue() {
    return value;
  }

  @Override
  protected Object[] getData() {
    // Both the raw value and its type go into the data, so equal raw values of different types
    // give different data.
    return new Object[] { value.getValue(), value.getType() };
  }

  @Override
  public Structure analyze(final StructureBindings bindings, final Structure[] body) {
    // Analysis reports the literal's own value as its structure.
    return new StructureValue(value);
  }

  @Override
  public ResourceBoundCategory getResourceBoundCategory() {
    // Returning a constant needs no I/O.
    return ResourceBoundCategory.NON_IO_BOUND;
  }

  @Override
  protected <T> void visitSelf(final TreeVisitor<T> treeVisitor) {
    treeVisitor.visit(this);
  }
}
