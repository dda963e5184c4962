package com.torneno.environments.client.expr;

import com.torneno.sail.ContextContainer;
import com.torneno.sail.ContextType;

/**
 * The context of an offline form whose bindings stay in the memory of the client.
 */
final class OfflineContextContainer {

  private OfflineContextContainer() {
  }

  static ContextContainer of() {
    return ContextContainer.of(ContextType.DYNAMIC_OFFLINE_IN_MEMORY, null);
  }
}
