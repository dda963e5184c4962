package com.talsatra.android.model;

/**
 * What loading a site gave: its navigation, or null when the site has none.
 */
public class SiteData {

  private final AndroidNavigationLayout navigationLayout;

  public SiteData(final AndroidNavigationLayout navigationLayout) {
    this.navigationLayout = navigationLayout;
  }
}
