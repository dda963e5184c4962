package com.torneno.core.expr;

import com.torneno.common.monitoring.Stopwatch;
import com.torneno.core.evaluationstatus.ESMemorySnapshot;

/**
 * Keeps track of the plugin functions running now.
 */
public interface PluginsRegister {

  /**
   * Records a plugin call as running until the returned handle is closed.
   * @return the handle that ends the registration, or null when nothing was registered
   */
  AutoCloseable register(String userUuid, String functionName, Stopwatch stopwatch, ESMemorySnapshot memorySnapshot);
}
