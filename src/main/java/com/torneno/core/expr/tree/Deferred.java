package com.torneno.core.expr.tree;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.portable.Type;

/**
 * A tree that can be evaluated later, elsewhere, as if where it was written: it keeps the path
 * and context it was written in (lexical), for a lambda or a deferred argument.
 */
public interface Deferred {

  EvalPath getLexicalEvalPath();

  TalsatraScriptContext getLexicalContext();

  /**
   * A copy bound to the given lexical path and context, with the cast type applied.
   */
  Tree defer(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, Type castType);
}
