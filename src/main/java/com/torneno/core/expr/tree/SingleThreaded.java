/*
 * Special function that evaluates its single argument on an evaluation path switched to
 * single-threaded mode, applying the call's own cast type to that argument first. The factory and
 * public constructors create fresh instances. The copy constructors support withChildren and
 * withCastType, and defer0 binds a lexical path and context. Only the Tree[] evaluation overload
 * does work; the pre-evaluated Value[] overload always throws.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ParseTreeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

public final class SingleThreaded extends PublicSpecialFunction implements SupportsProjection {
  public static final String FN_NAME = "singlethreaded_talsatra_internal";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {
      @Override
      public SpecialFunction newInstance() {
        return new SingleThreaded();
      }

      @Override
      public SpecialFunction newInstance(TokenText tt, Id id, Args args) {
        return new SingleThreaded(tt, id, args);
      }
    };
  }

  public SingleThreaded() {
    // A default instance uses FN_NAME as its source text and FN_ID as its id, with Args built from
    // the name and no lexical path or context.
    this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  public SingleThreaded(TokenText source, Id id, Args args) {
    this(null, null, source, id, args);
  }
  
  private SingleThreaded(EvalPath pathLex, TalsatraScriptContext contextLex, TokenText source, Id id, Args args) {
    super(pathLex, contextLex, source, id, args);
  }

  protected SingleThreaded(final SingleThreaded copy, final Type castType) {
    super(copy, castType);
  }
  
  private SingleThreaded(final SingleThreaded copy, final Tree[] body) {
    super(copy, body);
  }

  @Override
  public SingleThreaded withChildren(Tree[] body) {
    return new SingleThreaded(this, body);
  }
  
  @Override
  public SingleThreaded withCastType(final Type castType) {
    // Returns the same instance when the cast is unchanged, so repeated casts to one type allocate
    // nothing.
    if (sameCastType(castType)) return this;
    return new SingleThreaded(this, castType);
  }

  @Override
  protected SingleThreaded defer0(EvalPath pathLex, TalsatraScriptContext contextLex) {
    // Rebuilds from source, id and args with the lexical path and context attached, leaving the
    // original instance unbound.
    return new SingleThreaded(pathLex, contextLex, source, id, args);
  }

  @Override
  public final Value eval0(EvalPath path, TalsatraScriptContext ctx, Tree[] body) throws ScriptException {
    // Any argument count other than exactly one is rejected, including zero.
    if (body.length != 1)
      throw new ParseTreeException("Too many parameters for " + FN_ID + " function; expected 1 parameter, but found " + body.length + " parameters.");

    // Evaluate the single parameter on a single-threaded path
    Type castType = getCastType();
    Tree valueSpec = body[0];
    // Pushing the cast onto the argument makes the returned value carry the type requested of this
    // call.
    valueSpec = valueSpec.withCastType(castType);
    
    // The argument is evaluated at child position 0 of this call's path, and that path is then
    // marked single-threaded, while the context is shared unchanged.
    return valueSpec.eval(path.addPosition(0).singleThreaded(), ctx);
  }

  @Override
  public Value eval(EvalPath path, TalsatraScriptContext ctx, Value[] body) {
    // Arguments must arrive as trees so they can be evaluated under the single-threaded path;
    // already-computed values are refused.
    throw new ParseTreeException("Cannot evaluate the 'try' function with pre-evaluated parameters");
  }
}
