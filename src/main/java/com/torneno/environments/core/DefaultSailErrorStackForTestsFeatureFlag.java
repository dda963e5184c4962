package com.torneno.environments.core;

/**
 * Whether errors raised in expression tests get the SAIL stack added even when the evaluation has
 * no evaluation status id. One flag per process, set by the test executors.
 */
public final class DefaultSailErrorStackForTestsFeatureFlag {

  private static final DefaultSailErrorStackForTestsFeatureFlag SINGLETON = new DefaultSailErrorStackForTestsFeatureFlag();

  private volatile boolean enabled;

  private DefaultSailErrorStackForTestsFeatureFlag() {
  }

  public static DefaultSailErrorStackForTestsFeatureFlag singleton() {
    return SINGLETON;
  }

  public boolean isEnabled() {
    return enabled;
  }

  /**
   * Sets the flag.
   */
  public void isEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
