package com.talsatra.android.model.forms;

/**
 * A component that can be shown disabled.
 */
public interface HasDisabled {

  void setDisabled(boolean disabled);
}
