package com.torneno.sail;

import com.torneno.core.expr.reaction.BeforeExternalSideEffectActivationListener;
import com.torneno.core.expr.reaction.ReactionKeyWithOptions;

/**
 * Lets one save activate a single reaction (external side effect): activating the same reaction
 * again is allowed, activating a second one is refused.
 */
class SingleReactionActivationEnforcer implements BeforeExternalSideEffectActivationListener {

  private ReactionKeyWithOptions activated;

  @Override
  public void beforeExternalSideEffectActivation(ReactionKeyWithOptions reactionKeyWithOptions) {
    if (activated == null) {
      activated = reactionKeyWithOptions;
    } else if (!activated.equals(reactionKeyWithOptions)) {
      throw new IllegalStateException("A save can activate only one reaction; " + activated
          + " was already activated before " + reactionKeyWithOptions);
    }
  }
}
