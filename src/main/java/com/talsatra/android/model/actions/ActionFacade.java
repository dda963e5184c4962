package com.talsatra.android.model.actions;

/**
 * An item of the actions list.
 */
public interface ActionFacade {

  /**
   * The kinds of item of the actions list.
   */
  enum ActionType {
    ACTION
  }

  ActionType getType();

  String getDisplayLabel();
}
