package com.talsatra.android.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A tab of a site's navigation: the page it opens (by its URL stub), with its label and icon.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AndroidNavigationMenuTab {

  @JsonProperty("label")
  private String label;

  @JsonProperty("pageUrlStub")
  private String pageUrlStub;

  @JsonProperty("icon")
  private String icon;

  AndroidNavigationMenuTab() {
  }

  public AndroidNavigationMenuTab(final String label, final String pageUrlStub, final String icon) {
    this.label = label;
    this.pageUrlStub = pageUrlStub;
    this.icon = icon;
  }

  @Override
  public String toString() {
    return label + " (" + pageUrlStub + ")";
  }
}
