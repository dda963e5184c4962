package com.talsatra.android.ui.tasks;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.talsatra.android.model.NavigationResult;
import com.talsatra.android.model.actions.Action;
import com.talsatra.android.model.actions.ActionFacade;
import com.talsatra.android.service.FeedService;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.LoggingContext;
import com.talsatra.android.service.SessionManager;
import com.talsatra.uri.TempoActionLinkTemplate;
import com.torneno.type.cdt.AbstractCdt;
import com.torneno.type.cdt.TempoActionLink;

/**
 * Starts the action that a Tempo action link names: it finds the action in the user's actions by
 * its opaque id and loads its start form.
 */
public class ActionTaskLoader extends SafeAsyncTaskLoader<NavigationResult> {
  private static final String BUNDLE_KEY_ACTIONS_URL = "actionsUrl";
  private static final String BUNDLE_KEY_OPAQUE_ACTION_ID = "opaqueActionId";
  private static final String BUNDLE_KEY_USE_REACT = "useReact";

  private final Uri actionsUrl;
  private final String opaqueActionId;
  private final boolean useReact;
  private final FeedService feedService;
  private final FormService formService;

  private ActionTaskLoader(Context context, Uri actionsUrl, String opaqueActionId, boolean useReact,
      FeedService feedService, FormService formService) {
    super(context);
    this.actionsUrl = actionsUrl;
    this.opaqueActionId = opaqueActionId;
    this.useReact = useReact;
    this.feedService = feedService;
    this.formService = formService;
  }

  /**
   * @return the loader's arguments for the link, or null when the link names no action that can
   * be started (not a Tempo action link, or one without its opaque id)
   */
  public static Bundle createBundleForAction(AbstractCdt link, SessionManager session, boolean useReact) {
    if (!(link instanceof TempoActionLink)) {
      return null;
    }
    final Object opaqueActionId = ((TempoActionLink) link).getForeignAttributes().get(TempoActionLinkTemplate.OPAQUE_ACTION_ID);
    if (opaqueActionId == null || session.getActionsUrl() == null) {
      return null;
    }
    final Bundle bundle = new Bundle();
    bundle.putParcelable(BUNDLE_KEY_ACTIONS_URL, session.getActionsUrl());
    bundle.putString(BUNDLE_KEY_OPAQUE_ACTION_ID, opaqueActionId.toString());
    bundle.putBoolean(BUNDLE_KEY_USE_REACT, useReact);
    return bundle;
  }

  public static ActionTaskLoader createActionTaskLoaderFromBundle(Context context, Bundle args, FeedService feedService,
      FormService formService) {
    return new ActionTaskLoader(context, args.getParcelable(BUNDLE_KEY_ACTIONS_URL),
        args.getString(BUNDLE_KEY_OPAQUE_ACTION_ID), args.getBoolean(BUNDLE_KEY_USE_REACT), feedService, formService);
  }

  @Override
  public NavigationResult safeLoadInBackground() {
    return loadAction(null, actionsUrl, opaqueActionId, useReact, feedService, formService);
  }

  /**
   * Finds the action by its opaque id and loads its start form.
   *
   * @param link the link that named the action, kept in the result (null when not known)
   */
  static NavigationResult loadAction(AbstractCdt link, Uri actionsUrl, String opaqueActionId, boolean useReact,
      FeedService feedService, FormService formService) {
    for (ActionFacade facade : feedService.getAvailableActions(actionsUrl, LoggingContext.requested()).getActions()) {
      if (facade instanceof Action && opaqueActionId.equals(((Action) facade).getId())) {
        final Action action = (Action) facade;
        final FormService.FetchType fetchType = action.isOfflineEnabled()
            ? FormService.FetchType.OFFLINE_ACTION : FormService.FetchType.ACTION;
        final FormService.FormRetrievalResult retrievalResult = formService.getFormAndChainIfEmpty(
            action.getFormHref(), action.getInitiateActionHref(), action.isOfflineEnabled(), useReact, fetchType, false);
        return new NavigationResult(link, action, retrievalResult, action.getFormHref());
      }
    }
    throw new IllegalArgumentException("No action with id " + opaqueActionId);
  }
}
