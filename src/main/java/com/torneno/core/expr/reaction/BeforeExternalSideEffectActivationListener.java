package com.torneno.core.expr.reaction;

/**
 * Told before a reaction with an external side effect is activated; it may stop the activation by
 * throwing.
 */
public interface BeforeExternalSideEffectActivationListener {

  void beforeExternalSideEffectActivation(ReactionKeyWithOptions reactionKeyWithOptions);
}
