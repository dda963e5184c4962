package com.torneno.core.expr.reaction;

import com.torneno.core.expr.portable.Value;

/**
 * The outcome of activating a save value: the value it came to, and whether a reaction was
 * triggered.
 */
public final class ReactionActivationResult {

  private final Value value;
  private final boolean triggered;

  public ReactionActivationResult(final boolean triggered) {
    this(null, triggered);
  }

  public ReactionActivationResult(final Value value, final boolean triggered) {
    this.value = value;
    this.triggered = triggered;
  }

  public Value getValue() {
    return value;
  }

  public boolean isTriggered() {
    return triggered;
  }
}
