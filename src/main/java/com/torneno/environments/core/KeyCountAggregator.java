package com.torneno.environments.core;

/**
 * Counts how often each key (such as a product metric's name) occurs.
 */
public interface KeyCountAggregator {

  /**
   * Counts one more occurrence of the key.
   */
  void count(String key);
}
