package com.talsatra.android.background;

/**
 * What an offline data sync downloads; the display name is what analytics records.
 */
public enum OfflineFormType {
  ALL("all"),
  ACTION("action"),
  TASK("task"),
  INTERFACE("interface"),
  ATTACHMENT("attachment"),
  OTHER("other");

  private final String displayName;

  OfflineFormType(String displayName) {
    this.displayName = displayName;
  }

  public String getDisplayName() {
    return displayName;
  }
}
