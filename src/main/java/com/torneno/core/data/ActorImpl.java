/*
 * An immutable actor identified only by its UUID; equality, hash and text all come from that UUID.
 */
package com.torneno.core.data;

import java.io.Serializable;
import java.util.UUID;

/**
 * An actor by its uuid.
 */
final class ActorImpl implements Actor, Serializable {

  private static final long serialVersionUID = 1L;

  private final UUID uuid;

  ActorImpl(UUID uuid) {
    this.uuid = uuid;
  }

  @Override
  public UUID getUuid() {
    return uuid;
  }

  @Override
  public boolean equals(Object o) {
    // Only another ActorImpl with an equal uuid matches, so other Actor implementations never
    // equal this one.
    return o instanceof ActorImpl && uuid.equals(((ActorImpl)o).uuid);
  }

  @Override
  public int hashCode() {
    return uuid.hashCode();
  }

  @Override
  public String toString() {
    return uuid.toString();
  }
}
