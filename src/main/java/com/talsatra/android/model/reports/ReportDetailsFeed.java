package com.talsatra.android.model.reports;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The feed of a report: its title and where the report's user interface is fetched from.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReportDetailsFeed {

  @JsonProperty("title")
  private String reportTitle;

  @JsonProperty("reportDetailsUrl")
  private String reportDetailsUrl;

  public String getReportTitle() {
    return reportTitle;
  }

  public Uri getReportDetailsUri() {
    return reportDetailsUrl == null ? null : Uri.parse(reportDetailsUrl);
  }
}
