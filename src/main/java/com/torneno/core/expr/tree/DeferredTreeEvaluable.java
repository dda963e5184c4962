package com.torneno.core.expr.tree;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.portable.Type;

/**
 * A call whose evaluable (a rule or a type constructor) is looked up only when the call is
 * evaluated, by the id it was written with.
 */
public abstract class DeferredTreeEvaluable extends TreeEvaluable {

  protected DeferredTreeEvaluable(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  protected DeferredTreeEvaluable(final DeferredTreeEvaluable copy, final Type castType) {
    super(copy, castType);
  }

  protected DeferredTreeEvaluable(final DeferredTreeEvaluable copy, final Tree[] body) {
    super(copy, body);
  }
}
