package com.talsatra.android.model;

import android.net.Uri;

/**
 * A filter of the task list: the address of the tasks it lists.
 */
public class TempoFilter {

  private final Uri href;

  public TempoFilter(final Uri href) {
    this.href = href;
  }

  public Uri getHref() {
    return href;
  }
}
