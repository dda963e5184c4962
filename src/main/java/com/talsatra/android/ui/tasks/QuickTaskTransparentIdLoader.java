package com.talsatra.android.ui.tasks;

import android.content.Context;

import com.talsatra.android.TalsatraApplication;
import com.talsatra.android.service.LinkService;

import javax.inject.Inject;

/**
 * Asks the server for the id of the task that a quick task (known by its opaque id) stands for.
 */
public class QuickTaskTransparentIdLoader extends SafeAsyncTaskLoader<String> {
  @Inject LinkService linkService;

  private final String opaqueId;

  public QuickTaskTransparentIdLoader(Context context, String opaqueId) {
    super(context);
    ((TalsatraApplication) context.getApplicationContext()).getApplicationComponent().inject(this);
    this.opaqueId = opaqueId;
  }

  @Override
  public String safeLoadInBackground() {
    return linkService.getTaskIdForQuickTask(opaqueId);
  }
}
