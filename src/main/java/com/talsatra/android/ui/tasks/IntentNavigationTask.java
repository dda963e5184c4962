/*
 * Resolves a web address into app content on a background thread. call asks the link service for
 * the linked object. When that object is a TempoActionLink, call hands it straight to
 * ActionTaskLoader along with the session's actions address and the link's opaque action id. Any
 * other object is wrapped in a NavigationResult with two null fields and the original address. The
 * services are injected in the constructor, so they are set before execute can reach call.
 */
package com.talsatra.android.ui.tasks;

import android.content.Context;
import android.net.Uri;

import com.talsatra.android.model.NavigationResult;
import com.talsatra.android.service.FeedService;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.LinkService;
import com.talsatra.android.service.SessionManager;
import com.talsatra.uri.TempoActionLinkTemplate;
import com.torneno.type.cdt.AbstractCdt;
import com.torneno.type.cdt.TempoActionLink;

import javax.inject.Inject;

/**
 * Asks the server which app content a web address points at. An action link is followed at once:
 * the result then holds the action and its start form.
 */
public class IntentNavigationTask extends InjectingAsyncTask<NavigationResult> {
  @Inject LinkService linkService;
  @Inject FeedService feedService;
  @Inject SessionManager session;
  @Inject FormService formService;

  private final Uri linkUri;
  private final boolean useReact;

  public IntentNavigationTask(Uri linkUri, boolean useReact, Context context) {
    super(context);
    // Fills the @Inject fields from the application component. call dereferences linkService
    // first, so skipping this would make call throw and report through the callback's exception
    // path.
    getApplicationComponent().inject(this);
    this.linkUri = linkUri;
    this.useReact = useReact;
  }

  @Override
  public NavigationResult call() throws Exception {
    final AbstractCdt link = linkService.resolveLink(linkUri);
    if (link instanceof TempoActionLink) {
      final String opaqueActionId = link.getForeignAttributes().get(TempoActionLinkTemplate.OPAQUE_ACTION_ID);
      // Only this branch uses the session, feed and form services; plain links need only the link
      // service.
      return ActionTaskLoader.loadAction(link, session.getActionsUrl(), opaqueActionId, useReact, feedService, formService);
    }
    return new NavigationResult(link, null, null, linkUri);
  }
}
