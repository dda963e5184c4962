/*
 * Jackson reads a site's navigation into an ordered list of tabs through the package-private
 * no-argument constructor.
 */
package com.talsatra.android.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The navigation of a site: its tabs, in order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AndroidNavigationLayout {

  /**
   * The list starts empty, so JSON without a tabs key gives an empty list. getTabs returns this
   * live list, not a copy.
   */
  @JsonProperty("tabs")
  private List<AndroidNavigationMenuTab> tabs = new ArrayList<>();

  AndroidNavigationLayout() {
  }

  public AndroidNavigationLayout(final List<AndroidNavigationMenuTab> tabs) {
    this.tabs = tabs;
  }

  public List<AndroidNavigationMenuTab> getTabs() {
    return tabs;
  }

  @Override
  public String toString() {
    return "Tabs: " + tabs;
  }
}
