package com.torneno.common.monitoring;

/**
 * Reports how much of the memory a component may use is in use.
 */
public interface MemoryPressureComponentMonitor {

  /**
   * Percent (0-100) of the heap in use.
   */
  int getPercentHeapUsed();
}
