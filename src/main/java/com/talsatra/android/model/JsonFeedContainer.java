package com.talsatra.android.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A response that holds a feed under "feed", as the site bootstrap is sent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JsonFeedContainer {

  @JsonProperty("feed")
  private JsonFeed feed;

  public JsonFeed getFeed() {
    return feed;
  }
}
