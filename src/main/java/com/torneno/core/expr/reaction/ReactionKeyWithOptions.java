package com.torneno.core.expr.reaction;

import java.util.Objects;

import com.torneno.core.expr.portable.Value;

/**
 * Names one activation of a reaction (external side effect): the reaction's key and the options
 * it is activated with. Two activations are the same when both match.
 */
public final class ReactionKeyWithOptions {

  private final String reactionKey;
  private final Value<?> options;

  public ReactionKeyWithOptions(final String reactionKey, final Value<?> options) {
    this.reactionKey = reactionKey;
    this.options = options;
  }

  public String getReactionKey() {
    return reactionKey;
  }

  public Value<?> getOptions() {
    return options;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ReactionKeyWithOptions)) {
      return false;
    }
    final ReactionKeyWithOptions other = (ReactionKeyWithOptions) o;
    return Objects.equals(reactionKey, other.reactionKey) && Objects.equals(options, other.options);
  }

  @Override
  public int hashCode() {
    return Objects.hash(reactionKey, options);
  }

  @Override
  public String toString() {
    return reactionKey + (options == null ? "" : " " + options);
  }
}
