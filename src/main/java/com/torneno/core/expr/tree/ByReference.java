/*
 * Defines the public byreference function, which turns its single unevaluated argument into a
 * reference value instead of evaluating it. An argument that provides something referable is
 * wrapped with the current context and evaluation path. An argument that is already a Reference is
 * evaluated directly. The static referenceOf holds this logic so other code can call it with a raw
 * argument array. The node cannot be deferred, and pre-evaluated evaluation always throws.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.data.ContextReference;
import com.torneno.core.data.ReferableProvider;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ParseTreeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

public class ByReference extends PublicSpecialFunction {
  public static final String FN_NAME = "byreference";
  public static final Id FN_ID = new Id(Domain.FN, FN_NAME);


  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {

      @Override
      public SpecialFunction newInstance() {
        return new ByReference();
      }

      @Override
      public SpecialFunction newInstance(final TokenText source, final Id id, final Args args) {
        return new ByReference(source, id, args);
      }
    };
  }

  public ByReference() {
    this(new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  public ByReference(TokenText source, Id id, Args args) {
    super(null, null, source, id, args);
  }

  protected ByReference(final ByReference copy, final Type castType) {
    super(copy, castType);
  }

  private ByReference(final ByReference copy, final Tree[] children) {
    super(copy, children);
  }

  @Override
  public ByReference withChildren(final Tree[] children) {
    return new ByReference(this, children);
  }

  @Override
  public ByReference withCastType(final Type castType) {
    if (sameCastType(castType)) return this;
    return new ByReference(this, castType);
  }

  @Override
  protected Tree defer0(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext) {
    // Deferring is not supported, so any deferral of this function fails at run time.
    throw new UnsupportedOperationException();
  }

  @Override
  public Value eval0(final EvalPath evalPath, final TalsatraScriptContext context, final Tree[] body) throws ScriptException {
    return referenceOf(context, body, evalPath);
  }

  /**
   * Takes the raw trees so the argument is inspected by type rather than by value.
   */
  public static Value referenceOf(final TalsatraScriptContext context, final Tree[] body, final EvalPath evalPath) throws ScriptException {
    // Exactly one argument is required: for example, zero arguments gives the "Too few" message
    // and two gives "Too many", each reporting the count found.
    if (body.length != 1) {
      if (1 < body.length) {
        throw new ParseTreeException("Too many parameters for byreference function; expected 1 parameters, but found "
            + body.length + " parameters.");
      }
      throw new ParseTreeException("Too few parameters for byreference function; expected 1 parameters, but found "
          + body.length + " parameters.");
    }
    final Tree arg = body[0];

    if (arg instanceof ReferableProvider) {
      final ReferableProvider referableProvider = (ReferableProvider) arg;
      // Captures the context and evaluation path with the provider, so the reference carries the
      // scope where it was created.
      final ContextReference contextReference = new ContextReference(referableProvider, context, evalPath);
      return Type.CONTEXT_REFERENCE.valueOf(contextReference);
    } else if (arg instanceof Reference) {
      return ((Reference) arg).eval(evalPath, context);
    } else {
      throw new ParseTreeException("Invalid context reference: " + arg.getClass());
    }
  }

  @Override
  public Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] body) throws ScriptException {
    throw new ParseTreeException("Cannot evaluate the 'byReference' function with pre-evaluated parameters");
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    // Returns the shared set named UNSUPPORTED_IN_DYNAMIC_OFFLINE_AND_PORTALS as the environments
    // this function may run in.
    return EvaluationEnvironmentType.UNSUPPORTED_IN_DYNAMIC_OFFLINE_AND_PORTALS;
  }

  @Override
  public boolean supportsReferences() { return true; }
}
