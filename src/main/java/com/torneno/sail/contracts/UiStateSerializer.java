package com.torneno.sail.contracts;

import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.sail.ContextContainer;
import com.torneno.sail.RetrievedBindingsContainer;

/**
 * Keeps the bindings of an interface between requests: in the context sent to the client, or in
 * a cache under a key.
 */
public interface UiStateSerializer {

  RetrievedBindingsContainer retrieveBindingsContainer(ContextContainer contextContainer, boolean retainSerializedBindings);

  /**
   * Stores the bindings and returns the context the client is to send back.
   */
  ContextContainer setState(TalsatraBindings bindings);

  TalsatraBindings retrieveBindings(ContextContainer contextContainer);

  TalsatraBindings getBindingsFromSerializedState(Object state, String cacheKey, boolean isStateful, boolean supportsZStd);

  /**
   * The key the state is cached under; null when the state is not cached.
   */
  String initCacheKey();

  byte[] serializeBindingsForUndoRedo(TalsatraBindings bindings);

  /**
   * Drops the state cached under the key; a serializer that caches nothing has nothing to drop.
   */
  default void clearState(String cacheKey) {
  }
}
