/*
 * Holds one TalsatraBindings in a field that setState replaces and that every retrieve method
 * returns, whatever container, state or cache key it is handed. With the in-memory flag set,
 * setState returns an offline container carrying nothing; otherwise it serializes the bindings to
 * Base64 inside a STATELESS_OFFLINE_IN_MEMORY container. No cache key is produced, and undo/redo
 * serialization yields an empty array.
 */
package com.torneno.environments.client.expr;

import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.sail.ContextContainer;
import com.torneno.sail.ContextType;
import com.torneno.sail.RetrievedBindingsContainer;
import com.torneno.sail.contracts.UiStateSerializer;

import java.util.Base64;

/**
 * An implementation of {@link UiStateSerializer} that keeps the {@link TalsatraBindings} in memory.
 */
public class OfflineUiStateSerializer implements UiStateSerializer {

  private TalsatraBindings bindings;
  private final boolean supportsOfflineInMemoryContext;

  public OfflineUiStateSerializer(TalsatraBindings bindings, boolean supportsOfflineInMemoryContext) {
    this.bindings = bindings;
    this.supportsOfflineInMemoryContext = supportsOfflineInMemoryContext;
  }

  @Override
  public RetrievedBindingsContainer retrieveBindingsContainer(ContextContainer contextContainer,
      boolean retainSerializedBindings) {
    // The second part of the container is null; only the in-memory bindings are handed back.
    return new RetrievedBindingsContainer(bindings, null);
  }

  @Override
  public ContextContainer setState(TalsatraBindings bindings) {
    // The field is updated before either branch, so later retrievals see these bindings even when
    // an encoded copy is also returned.
    this.bindings = bindings;
    if (supportsOfflineInMemoryContext) {
      return OfflineContextContainer.of();
    }
    byte[] bindingsBytes = TalsatraBindings.serialize(bindings);
    // Base64 turns the serialized bytes into text that the container can carry as a string.
    String encodedBindings = Base64.getEncoder().encodeToString(bindingsBytes);
    return ContextContainer.of(ContextType.STATELESS_OFFLINE_IN_MEMORY, encodedBindings);
  }

  @Override
  public TalsatraBindings retrieveBindings(ContextContainer contextContainer) {
    return bindings;
  }

  @Override
  public TalsatraBindings getBindingsFromSerializedState(Object state, String cacheKey, boolean isStateful, boolean supportsZStd) {
    return bindings;
  }

  @Override
  public String initCacheKey() {
    return null;
  }

  @Override
  public byte[] serializeBindingsForUndoRedo(TalsatraBindings bindings) {
    return new byte[0];
  }
}
