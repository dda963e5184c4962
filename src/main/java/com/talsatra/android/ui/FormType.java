package com.talsatra.android.ui;

/**
 * Where a form that the app opens comes from: an action or a task of a site, a task or an action
 * of Tempo, or a task link of a process.
 */
public enum FormType {
  SITE_ACTION,
  SITE_TASK,
  TEMPO_ACTION,
  TEMPO_TASK,
  PROCESS_TASK_LINK
}
