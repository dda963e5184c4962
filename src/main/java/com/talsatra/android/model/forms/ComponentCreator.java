package com.talsatra.android.model.forms;

import com.torneno.suiteapi.type.TypedValue;

/**
 * A component of a dynamic form, known by its id.
 */
public interface ComponentCreator {

  String getId();

  /**
   * A component whose value a saved change can set again.
   */
  interface SupportsValueRestoration {

    /**
     * The value the component shows when the form opens.
     */
    void updateInitialModelValue(TypedValue value);

    /**
     * Where the component saves its value.
     */
    String getSailSaveInto();
  }
}
