package com.talsatra.android.ui.tasks;

import android.content.Context;

/**
 * A {@link SafeAsyncTask} started from a screen: it keeps the screen's application context for
 * the work it does.
 */
public abstract class TalsatraAsyncTask<ResultT> extends SafeAsyncTask<ResultT> {
  private final Context context;

  protected TalsatraAsyncTask(Context context) {
    this.context = context.getApplicationContext();
  }

  protected Context getContext() {
    return context;
  }
}
