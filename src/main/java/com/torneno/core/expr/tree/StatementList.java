/*
 * Tree node for a comma-joined list of statements, paired with an indices array. Both eval and
 * analyze yield the last child's value or structure, or an IGNORE value when the list was built as
 * a statement. Copy constructors carry over the indices and both flags, so withCastType,
 * withChildren and defer0 change only the cast, the body or the lexical binding. evalWrapped
 * always throws.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.Structure;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.TokenCollection;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.exceptions.ParseTreeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.structure.StructureValue;

/**
 * Comma-joined list of statements (or a single statement). It evaluates to its last item, or to an ignored value
 * when 'isStatement()' is true.
 */
public final class StatementList extends Tree {
  public static final int BASE_INDEX = 1;
  /**
   * Checked in both eval and analyze; for example, a list of 1,000,001 values throws
   * ParseTreeException before any item is chosen.
   */
  private static final int MAX_LENGTH = 1000000;

  /**
   * Searched by indexOf and returned with the body by getData; the copy constructors share this
   * same array reference.
   */
  private final Object[] indices;
  private final boolean semicolons;
  private final boolean statementListIsStatement;


  /**
   * Convenience path that always sets semicolons and the statement flag to false.
   */
  private StatementList(TokenText tt, Tree[] body, Object[] indices) {
    this(null, null, tt, body, indices, false, false);
  }

  public StatementList(final ListAtIndices tree) {
    this(tree.getSource(), tree.getBody(), tree.getIndices());
    // The check runs after delegation, so a list with more than one body element is fully
    // constructed and then rejected; zero or one element passes.
    if (tree.getBody().length > 1) {
      throw new IllegalArgumentException("Cannot construct StatementList from list longer than length 1");
    }
  }

  /**
   * Creates a StatementList with an explicit body.
   */
  public StatementList(TokenText tt, Tree[] children, Object[] indices, boolean semicolons, boolean statementListIsStatement) {
    this(null, null, tt, children, indices, semicolons, statementListIsStatement);
  }

  private StatementList(EvalPath pathLex, TalsatraScriptContext contextLex, TokenText tt, Tree[] children, Object[] indices, boolean semicolons,
                boolean statementListIsStatement) {
    super(pathLex, contextLex, tt, children);
    this.indices = indices;
    this.semicolons = semicolons;
    this.statementListIsStatement = statementListIsStatement;
  }

  private StatementList(final StatementList copy, final Type castType) {
    super(copy, castType);
    this.indices = copy.indices;
    this.semicolons = copy.semicolons;
    this.statementListIsStatement = copy.statementListIsStatement;
  }

  private StatementList(final StatementList copy, final Tree[] body) {
    super(copy, body);
    this.indices = copy.indices;
    this.semicolons = copy.semicolons;
    this.statementListIsStatement = copy.statementListIsStatement;
  }

  @Override
  public StatementList withCastType(final Type castType) {
    if ( sameCastType(castType)) return this;
    return new StatementList(this, castType);
  }

  @Override
  public StatementList withChildren(Tree[] body) {
    return new StatementList(this, body);
  }

  @Override
  protected StatementList defer0(EvalPath pathLex, TalsatraScriptContext contextLex) {
    // Rebuilds with the lexical path and context, keeping the current body, indices and both
    // flags.
    return new StatementList(pathLex, contextLex, source, getBody(), indices, semicolons, statementListIsStatement);
  }

  @Override
  public StringBuilder appendBodyString(StringBuilder buf, boolean recurse) {
    Tree[] body = getBody();
    // Children are appended back to back with no separator between them.
    for (int i = 0; i < body.length; i++) {
      buf.append(body[i].toString(recurse));
    }
    return buf;
  }

  @Override
  public void appendBodyTokens(TokenCollection tl, Tree[] body) {
    for (int i = 0; i < body.length; i++) {
      body[i].appendTokens(tl);
    }
  }

  @Override
  public final Value evalWrapped(final EvalPath path, final TalsatraScriptContext ctx, final Tree[] body) {
    throw new IllegalStateException("Cannot evaluate StatementList in this environment");
  }

  @Override
  public Value eval(EvalPath path, TalsatraScriptContext ctx, Value[] body) {
    if (body.length > MAX_LENGTH) {
      throw new ParseTreeException("Maximum list length exceeded (" + body.length + ")");
    }
    // For values [1, 2, 3] an expression list returns 3, while a statement list returns an IGNORE
    // value. The non-statement branch needs at least one value.
    return isStatement() ? Type.IGNORE.valueOf(null) : body[body.length - 1];
  }

  @Override
  protected Object[] getData() {
    return new Object[] { getBody(), indices };
  }

  public Object[] getIndices() {
    return indices;
  }

  public int indexOf(Object o) {
    // Scans from the end, so with duplicates the last match wins: for indices ["a", "b", "a"],
    // indexOf("a") returns 2. The argument must be non-null because equals is called on it.
    for (int i = indices.length; i > 0;) {
      if(o.equals(indices[--i])) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public Structure analyze(StructureBindings bindings, Structure[] body) throws ScriptException {
    // A literal result from analyzeLiteral takes precedence and skips the length check.
    StructureValue sValue = analyzeLiteral(bindings, body);
    if (sValue != null) return sValue;
    if (body.length > MAX_LENGTH) {
      throw new ParseTreeException("Maximum list length exceeded (" + body.length + ")");
    }
    // Otherwise, the typing is that of the last item in the list.
    // Matches logic in eval().
    return isStatement() ? new StructureValue(Type.IGNORE.valueOf(null)) : body[body.length - 1];
  }

  public boolean isStatement() {
    return statementListIsStatement;
  }

  /**
   * @return true if this list is not a statement list
   */
  private boolean isExpression() {
    return !statementListIsStatement;
  }

  @Override
  public boolean isLiteral() {
    Tree[] body = getBody();
    // A null body counts as literal.
    if (body == null) {
      return true;
    } else if (body.length == 1 && !isStatement()) {
      return body[0].isLiteral();
    } else {
      return false;
    }
  }

  @Override
  public boolean supportsEvaluableInvocation() {
    return true;
  }

  @Override
  public final boolean supportsReferences() {
    return false;
  }
}
