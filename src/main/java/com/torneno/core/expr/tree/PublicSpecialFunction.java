/*
 * Base class for special functions that are not limited to the system: it forwards each of its
 * three kinds of construction to SpecialFunction and fixes isSystemOnly to false.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.portable.Type;

/**
 * A special function that expressions may call by name, outside the system domain.
 */
public abstract class PublicSpecialFunction extends SpecialFunction {

  protected PublicSpecialFunction(EvalPath pathLex, TalsatraScriptContext contextLex, TokenText tt, Id id, Args args) {
    super(pathLex, contextLex, tt, id, args);
  }

  protected PublicSpecialFunction(final SpecialFunction copy, final Type castType) {
    super(copy, castType);
  }

  protected PublicSpecialFunction(final SpecialFunction copy, final Tree[] body) {
    super(copy, body);
  }

  /**
   * Every subclass, such as and, or, nand and nor, reports false here unless it overrides this
   * method.
   */
  @Override
  public boolean isSystemOnly() {
    return false;
  }
}
