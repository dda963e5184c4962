package com.talsatra.android.model;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.SessionManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A site's data as the server sends it: the site's settings and branding, and its navigation
 * (under "navigation").
 */
public class SiteDataResponse {

  private static final ObjectMapper MAPPER = new ObjectMapper();

  @JsonProperty("navigation")
  private AndroidNavigationLayout navigation;

  private final Map<String, Object> fields = new LinkedHashMap<>();

  @JsonAnySetter
  void setField(final String name, final Object value) {
    fields.put(name, value);
  }

  /**
   * The site's settings as the feed the session keeps for the site.
   */
  public Feed toFeed() {
    return MAPPER.convertValue(fields, Feed.class);
  }

  /**
   * The site's navigation, or null when the site data holds none or one without tabs.
   */
  public AndroidNavigationLayout getSitesHeader(final SessionManager session, final AnalyticsService analyticsService) {
    if (navigation == null || navigation.getTabs() == null || navigation.getTabs().isEmpty()) {
      analyticsService.dropBreadCrumb("SiteDataResponse", "getSitesHeader", "No navigation tabs in the site data");
      return null;
    }
    return navigation;
  }
}
