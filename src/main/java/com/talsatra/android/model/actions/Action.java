package com.talsatra.android.model.actions;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An action the user may start: its form and whether that form may be used offline.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Action implements ActionFacade {

  @JsonProperty("id")
  private String id;
  @JsonProperty("title")
  private String title;
  @JsonProperty("formHref")
  private String formHref;
  @JsonProperty("offlineEnabled")
  private boolean offlineEnabled;

  @Override
  public ActionType getType() {
    return ActionType.ACTION;
  }

  @Override
  public String getDisplayLabel() {
    return title;
  }

  public String getId() {
    return id;
  }

  public Uri getFormHref() {
    return formHref == null ? null : Uri.parse(formHref);
  }

  /**
   * The action is started by fetching its form.
   */
  public Uri getInitiateActionHref() {
    return getFormHref();
  }

  public boolean isOfflineEnabled() {
    return offlineEnabled;
  }
}
