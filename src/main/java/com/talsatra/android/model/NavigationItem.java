package com.talsatra.android.model;

import android.net.Uri;

/**
 * A view that a navigation tab opens: the name the tab shows, the address of the view and the
 * relation that names the view (a feed's "filter-..." rel or a dashboard's name).
 */
public class NavigationItem {

  private final String displayName;
  private final Uri href;
  private final String rel;

  public NavigationItem(final String displayName, final Uri href, final String rel) {
    this.displayName = displayName;
    this.href = href;
    this.rel = rel;
  }

  public String getDisplayName() {
    return displayName;
  }

  public Uri getHref() {
    return href;
  }

  public String getRel() {
    return rel;
  }
}
