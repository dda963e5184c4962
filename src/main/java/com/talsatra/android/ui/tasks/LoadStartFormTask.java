/*
 * Fetches an action's start form off the main thread. The constructor injects the form service.
 * call chooses the fetch type from offlineEnabled and passes both the form's fetch address and its
 * submit address to the service. The getters let a caller tell which action a delivered result
 * belongs to.
 */
package com.talsatra.android.ui.tasks;

import android.content.Context;
import android.net.Uri;

import com.talsatra.android.service.FormService;

import javax.inject.Inject;

/**
 * Loads the start form of an action from the server. Without a form there, the action is started
 * at its submit address instead.
 */
public class LoadStartFormTask extends InjectingAsyncTask<FormService.FormRetrievalResult> {
  @Inject FormService service;

  private final Uri startFormGetUrl;
  private final Uri startFormSubmitUrl;
  private final String actionName;
  private final boolean offlineEnabled;
  private final boolean useReact;

  public LoadStartFormTask(Uri startFormGetUrl, Uri startFormSubmitUrl, String actionName, boolean offlineEnabled,
      Context context, int messageResId, boolean useReact) {
    super(context);
    // Injection must run before call, which uses the service field.
    getApplicationComponent().inject(this);
    this.startFormGetUrl = startFormGetUrl;
    this.startFormSubmitUrl = startFormSubmitUrl;
    this.actionName = actionName;
    this.offlineEnabled = offlineEnabled;
    this.useReact = useReact;
  }

  @Override
  public FormService.FormRetrievalResult call() throws Exception {
    // For example, offlineEnabled true gives OFFLINE_ACTION and false gives ACTION. The same flag
    // is also passed to the service on its own.
    final FormService.FetchType fetchType = offlineEnabled ? FormService.FetchType.OFFLINE_ACTION : FormService.FetchType.ACTION;
    return service.getFormAndChainIfEmpty(startFormGetUrl, startFormSubmitUrl, offlineEnabled, useReact, fetchType, false);
  }

  public Uri getStartFormGetUrl() {
    return startFormGetUrl;
  }

  public Uri getStartFormSubmitUrl() {
    return startFormSubmitUrl;
  }

  public String getActionName() {
    return actionName;
  }
}
