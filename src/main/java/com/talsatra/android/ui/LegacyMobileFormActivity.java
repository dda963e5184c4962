package com.talsatra.android.ui;

import com.talsatra.android.ui.tasks.TaskHolder;

/**
 * Shows a legacy mobile form (the extras that SailActivityUtils gives it). Its links open in the
 * browser without being resolved through the server first.
 */
public class LegacyMobileFormActivity extends AbstractLinkHandlingActivity {
  private final TaskHolder<LegacyMobileFormActivity> taskHolder = new TaskHolder<>();

  @Override
  public TaskHolder<?> getTaskHolder() {
    return taskHolder;
  }
}
