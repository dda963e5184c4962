package com.talsatra.android.ui.tasks;

import android.content.Context;

import com.talsatra.android.TalsatraApplication;
import com.talsatra.android.inject.component.ApplicationComponent;

import timber.log.Timber;

/**
 * A background task started by a screen. Its fields come from the application component; an
 * exception that the task does not count as silenceable is reported.
 */
public abstract class ActivityBackedProgressIndicatorTask<ResultT> extends SafeAsyncTask<ResultT> {
  private final Context context;

  protected ActivityBackedProgressIndicatorTask(Context context) {
    this.context = context.getApplicationContext();
  }

  protected ApplicationComponent getApplicationComponent() {
    return ((TalsatraApplication) context).getApplicationComponent();
  }

  /**
   * Whether the exception may pass without being reported.
   */
  public boolean isExceptionSilenceable(Throwable e) {
    return false;
  }

  @Override
  protected void onException(Exception e) {
    if (isExceptionSilenceable(e)) {
      Timber.d(e, "Silenced exception in %s", getClass().getSimpleName());
      return;
    }
    super.onException(e);
  }
}
