/*
 * A variant of With registered under the SYS domain with an internal name. The only behavior it
 * changes is in eval0, which replaces the evaluation path with its single-threaded form and then
 * runs With's timed let evaluation. Its constructors are private and every copy method returns a
 * WithSingleThreaded. Because of this, the single-threaded path survives when the tree is rebuilt
 * with new children, a cast type or a lexical context.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

/**
 * A {@link With} whose bindings and result are evaluated on a path marked single-threaded, so
 * nothing in it is scheduled in parallel.
 */
public final class WithSingleThreaded extends With {
  public static final String FN_NAME = "withsinglethreaded_talsatra_internal";
  /**
   * Uses the SYS domain, not FN like With.
   */
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {
      @Override
      public SpecialFunction newInstance() {
        return new WithSingleThreaded();
      }

      @Override
      public SpecialFunction newInstance(TokenText source, Id id, Args args) {
        return new WithSingleThreaded(null, null, source, id, args);
      }

      @Override
      public boolean isLetFunction() {
        return true;
      }
    };
  }

  public WithSingleThreaded() {
    this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  private WithSingleThreaded(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext, final TokenText source,
      final Id id, final Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  private WithSingleThreaded(final WithSingleThreaded copy, final Type castType) {
    super(copy, castType);
  }

  private WithSingleThreaded(final WithSingleThreaded copy, final Tree[] body) {
    super(copy, body);
  }

  @Override
  public WithSingleThreaded withChildren(final Tree[] body) {
    return new WithSingleThreaded(this, body);
  }

  @Override
  public WithSingleThreaded withCastType(final Type castType) {
    // An unchanged cast type returns this. Otherwise the copy stays a WithSingleThreaded.
    return sameCastType(castType) ? this : new WithSingleThreaded(this, castType);
  }

  @Override
  protected WithSingleThreaded defer0(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext) {
    // Returning this subclass keeps the deferred tree single-threaded. A plain With would evaluate
    // on an unmodified path.
    return new WithSingleThreaded(lexicalEvalPath, lexicalContext, source, id, args);
  }

  @Override
  public Value eval0(final EvalPath evalPath, final TalsatraScriptContext context, final Tree[] body) throws ScriptException {
    // The path is converted before delegating, so the bindings and body that With evaluates all
    // see the single-threaded path, and With's timing still wraps them.
    return super.eval0(evalPath.singleThreaded(), context, body);
  }
}
