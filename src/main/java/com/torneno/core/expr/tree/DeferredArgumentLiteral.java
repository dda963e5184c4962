/*
 * Literal that stands for an argument left unfilled: it carries a deferred-type value with null
 * content and reports isDeferred as true. A shared instance whose source text is "_" is available
 * through getInstance. withCastType returns this node when the cast type is unchanged, while
 * withChildren always builds a new one.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

public class DeferredArgumentLiteral extends Literal {

  private static final TokenText UNDERSCORE = new TokenText("_");
  /**
   * One value shared by every instance, whatever its source text.
   */
  private static final Value<Object> DEFERRED = Type.DEFERRED.valueOf(null);

  // Shared instance whose source text is "_"
  private static final DeferredArgumentLiteral INSTANCE = new DeferredArgumentLiteral(UNDERSCORE);

  public DeferredArgumentLiteral(TokenText source) {
    super(source, DEFERRED);
  }

  protected DeferredArgumentLiteral(final DeferredArgumentLiteral dal, final Type castType) {
    super(dal, castType);
  }

  private DeferredArgumentLiteral(DeferredArgumentLiteral dal, Tree[] body) {
    super(dal, body);
  }

  @Override
  public DeferredArgumentLiteral withChildren(Tree[] body) {
    return new DeferredArgumentLiteral(this, body);
  }

  @Override
  public DeferredArgumentLiteral withCastType(final Type castType) {
    return sameCastType(castType) ? this : new DeferredArgumentLiteral(this, castType);
  }

  public static DeferredArgumentLiteral getInstance() {
    return INSTANCE;
  }

  @Override
  public boolean isDeferred() {
    return true;
  }

}
