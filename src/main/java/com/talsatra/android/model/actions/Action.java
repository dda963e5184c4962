package com.talsatra.android.model.actions;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.talsatra.android.service.SessionManager;
import com.talsatra.uri.UriTemplate;
import com.talsatra.uri.UriTemplateKey;
import com.torneno.core.expr.portable.cdt.TempoActionLinkConstants;

/**
 * An action the user may start: its form and whether that form may be used offline.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Action implements ActionFacade {

  private static final UriTemplateKey SHAREABLE_LINK_KEY = UriTemplateKey.builder(TempoActionLinkConstants.QNAME)
      .setRel("x-web-bookmark")
      .build();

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

  /**
   * The web link to this action that the user may share, or null when the session has no template
   * for it.
   */
  public String getShareableLink(SessionManager session) {
    final UriTemplate template = session.getUriTemplateProvider() == null ? null
        : session.getUriTemplateProvider().getUriTemplate(SHAREABLE_LINK_KEY);
    return template == null || id == null ? null : template.expand("opaqueActionId", id);
  }
}
