package com.talsatra.android.model;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A feed read from the server: its entries and, for a bootstrap feed, the links to the lists the
 * session works with and the server's settings (any other field of the feed is kept by its name).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Feed {

  @JsonProperty("entries")
  private List<FeedEntry> entries = new ArrayList<>();
  @JsonProperty("actionsUrl")
  private String actionsUrl;
  @JsonProperty("tasksUrl")
  private String tasksUrl;
  @JsonProperty("sitesUrl")
  private String sitesUrl;
  @JsonProperty("uploadUrl")
  private String uploadUrl;
  @JsonProperty("branding")
  private ServerBranding branding;
  private final Map<String, Object> properties = new HashMap<>();
  private AndroidNavigationLayout navigationLayout;

  public List<FeedEntry> getEntriesAsList() {
    return entries;
  }

  /**
   * The entry with this id, or null.
   */
  public FeedEntry getEntry(final String id) {
    for (final FeedEntry entry : entries) {
      if (id != null && id.equals(entry.getId())) {
        return entry;
      }
    }
    return null;
  }

  public void removeEntry(final String id) {
    final FeedEntry entry = getEntry(id);
    if (entry != null) {
      entries.remove(entry);
    }
  }

  public Uri getActionsUrl() {
    return actionsUrl == null ? null : Uri.parse(actionsUrl);
  }

  public Uri getTasksUrl() {
    return tasksUrl == null ? null : Uri.parse(tasksUrl);
  }

  public Uri getSitesUrl() {
    return sitesUrl == null ? null : Uri.parse(sitesUrl);
  }

  public Uri getUploadUrl() {
    return uploadUrl == null ? null : Uri.parse(uploadUrl);
  }

  public ServerBranding getBranding() {
    return branding;
  }

  /**
   * The site's navigation, for a site feed; null until it is set.
   */
  public AndroidNavigationLayout getNavigationLayout() {
    return navigationLayout;
  }

  public void setNavigationLayout(final AndroidNavigationLayout navigationLayout) {
    this.navigationLayout = navigationLayout;
  }

  @JsonAnySetter
  void setProperty(final String name, final Object value) {
    properties.put(name, value);
  }

  /**
   * A setting of the feed by its name, or null.
   */
  public Object getProperty(final String name) {
    return properties.get(name);
  }
}
