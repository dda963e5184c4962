package com.talsatra.android.model.forms;

/**
 * A component of a dynamic form, known by its id.
 */
public interface ComponentCreator {

  String getId();

  /**
   * A component whose value a saved change can set again.
   */
  interface SupportsValueRestoration {
  }
}
