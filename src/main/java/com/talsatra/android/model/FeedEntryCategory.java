package com.talsatra.android.model;

/**
 * The kinds of feed entry. Entry ids are kept with their category's prefix, so ids of different
 * kinds never clash (a task 42 is "task-42").
 */
public enum FeedEntryCategory {
  TASK("task-"),
  SOCIAL_TASK("socialtask-"),
  NEWS("news-");

  private final String idPrefix;

  FeedEntryCategory(final String idPrefix) {
    this.idPrefix = idPrefix;
  }

  public String getIdPrefix() {
    return idPrefix;
  }

  /**
   * An id that already carries the prefix is returned as it is.
   */
  public String addIdPrefix(final String id) {
    if (id == null || id.startsWith(idPrefix)) {
      return id;
    }
    return idPrefix + id;
  }

  /**
   * An id without the prefix is returned as it is.
   */
  public String removeIdPrefix(final String id) {
    if (id == null || !id.startsWith(idPrefix)) {
      return id;
    }
    return id.substring(idPrefix.length());
  }
}
