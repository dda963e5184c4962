/*
 * Holds the branding values that Jackson reads from the server's JSON, one field per key. The
 * class has no setters, so Jackson fills the annotated fields directly, and the getters hand the
 * values back unchanged.
 */
package com.talsatra.android.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The branding of a site as the server sends it: colors (hex), logo, shapes and label case.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServerBranding {

  /**
   * Each string field stays null when its key is missing from the response. Values are kept
   * exactly as the server gives them, with no check of their format.
   */
  @JsonProperty("headerBkgdColor")
  private String headerBkgdColor;

  @JsonProperty("highlightedTabFgColor")
  private String highlightedTabFgColor;

  @JsonProperty("unhighlightedTabFgColor")
  private String unhighlightedTabFgColor;

  @JsonProperty("accentColor")
  private String accentColor;

  /**
   * Kept as text and returned as text, not parsed into a Uri as Feed's link getters do.
   */
  @JsonProperty("logoHref")
  private String logoHref;

  @JsonProperty("buttonShape")
  private String buttonShape;

  @JsonProperty("inputShape")
  private String inputShape;

  @JsonProperty("selectedTabColor")
  private String selectedTabColor;

  @JsonProperty("loadingBarColor")
  private String loadingBarColor;

  @JsonProperty("buttonLabelCase")
  private String buttonLabelCase;

  /**
   * A Boolean rather than a boolean, so a response without this key leaves it null, which callers
   * can tell apart from an explicit false.
   */
  @JsonProperty("showUserProfile")
  private Boolean showUserProfile;

  public String getHeaderBkgdColor() {
    return headerBkgdColor;
  }

  public String getHighlightedTabFgColor() {
    return highlightedTabFgColor;
  }

  public String getUnhighlightedTabFgColor() {
    return unhighlightedTabFgColor;
  }

  public String getAccentColor() {
    return accentColor;
  }

  public String getLogoHref() {
    return logoHref;
  }

  public String getButtonShape() {
    return buttonShape;
  }

  public String getInputShape() {
    return inputShape;
  }

  public String getSelectedTabColor() {
    return selectedTabColor;
  }

  public String getLoadingBarColor() {
    return loadingBarColor;
  }

  public String getButtonLabelCase() {
    return buttonLabelCase;
  }

  public Boolean getShowUserProfile() {
    return showUserProfile;
  }
}
