package com.talsatra.android.model;

/**
 * A ui config could not be reduced to what the form needs.
 */
public class UiConfigOptimizationException extends Exception {

  public UiConfigOptimizationException(Throwable cause) {
    super(cause);
  }
}
