package com.talsatra.android.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A custom typeface of a site: the font family it belongs to, the style it is (a
 * {@link android.graphics.Typeface} style: 0 normal, 1 bold, 2 italic, 3 bold italic) and where its
 * font file is downloaded from.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomTypefaceConfig {

  @JsonProperty("family")
  private String family;

  @JsonProperty("style")
  private int style;

  @JsonProperty("url")
  private String url;

  public String getFamily() {
    return family;
  }

  public int getStyle() {
    return style;
  }

  public String getUrl() {
    return url;
  }
}
