package com.torneno.tracing;

/**
 * Parts of the engine whose debug tracing is switched on by name in the tracing configuration.
 */
public enum TracingContext {
  ASYNC_VARIABLE("asyncVariable");

  private final String configName;

  TracingContext(String configName) {
    this.configName = configName;
  }

  public String getConfigName() {
    return configName;
  }
}
