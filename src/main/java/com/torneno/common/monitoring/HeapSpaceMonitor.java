package com.torneno.common.monitoring;

/**
 * {@link MemoryPressureComponentMonitor} of this JVM's heap: used memory against the maximum heap.
 */
public class HeapSpaceMonitor implements MemoryPressureComponentMonitor {

  @Override
  public int getPercentHeapUsed() {
    Runtime runtime = Runtime.getRuntime();
    long used = runtime.totalMemory() - runtime.freeMemory();
    return (int) (used * 100 / runtime.maxMemory());
  }
}
