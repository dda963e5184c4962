package com.talsatra.android.model;

import android.net.Uri;

import com.talsatra.android.model.actions.Action;
import com.talsatra.android.service.FormService;
import com.torneno.type.cdt.AbstractCdt;

/**
 * Where a link led: the link value, and for a link to an action, the action, the result of
 * loading its form, and the form's uri (for any other link, the link's uri).
 */
public class NavigationResult {

  private final AbstractCdt cdt;
  private final Action action;
  private final FormService.FormRetrievalResult retrievalResult;
  private final Uri uri;

  public NavigationResult(final AbstractCdt cdt, final Action action,
                          final FormService.FormRetrievalResult retrievalResult, final Uri uri) {
    this.cdt = cdt;
    this.action = action;
    this.retrievalResult = retrievalResult;
    this.uri = uri;
  }

  public AbstractCdt getCdt() {
    return cdt;
  }

  public Action getAction() {
    return action;
  }

  public FormService.FormRetrievalResult getRetrievalResult() {
    return retrievalResult;
  }

  public Uri getUri() {
    return uri;
  }
}
