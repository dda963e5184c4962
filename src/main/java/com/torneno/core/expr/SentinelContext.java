package com.torneno.core.expr;

/**
 * Named stand-ins for a lexical context.
 */
public final class SentinelContext {

  /**
   * The lexical context of a tree deferred to be evaluated in whatever context it is later
   * evaluated in (its parent at that time), rather than in the context it was written in: no
   * lexical context. Unsafe, as the tree then sees that context's bindings.
   */
  public static final TalsatraScriptContext UNSAFE_EVALUATE_EXPRESSION_IN_PARENT_CONTEXT = null;

  private SentinelContext() {
  }
}
