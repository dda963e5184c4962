package com.talsatra.android.ui.adapters;

import android.content.res.Resources;
import android.graphics.Typeface;

import com.talsatra.android.Dates;
import com.talsatra.android.database.OfflineForm;
import com.talsatra.android.model.actions.ActionFacade;

import java.util.List;

/**
 * Makes the adapters of the action and pending form lists, with the dates and resources they
 * show their rows with.
 */
public class ActionsAdapterFactory {
  private final Dates dates;
  private final Resources resources;

  public ActionsAdapterFactory(Dates dates, Resources resources) {
    this.dates = dates;
    this.resources = resources;
  }

  public ActionsAdapter createActionsAdapter(List<ActionFacade> actions) {
    return new ActionsAdapter(actions);
  }

  public PendingFormsAdapter createPendingFormsAdapter(List<OfflineForm> pendingForms,
      PendingFormsAdapter.PendingFormsActions actions, Typeface typeface) {
    return new PendingFormsAdapter(resources, pendingForms, actions, dates, typeface);
  }
}
