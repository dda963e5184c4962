package com.talsatra.android.ui.tasks;

import android.os.AsyncTask;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * A download run in the background. Downloads run one at a time, in the order they were
 * enqueued: each finished download starts the next one.
 */
public abstract class DownloadTask extends AsyncTask<Void, Integer, Void> {
  private static final Queue<DownloadTask> QUEUE = new ArrayDeque<>();
  private static DownloadTask running;

  /**
   * Runs the download now when none runs, else after the ones enqueued before it.
   */
  public static synchronized void enqueue(DownloadTask task) {
    if (running == null) {
      running = task;
      task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    } else {
      QUEUE.add(task);
    }
  }

  /**
   * Called by a download as it finishes: starts the next one enqueued, if any.
   */
  protected static synchronized void completeAndStart(DownloadTask finished) {
    if (running == finished) {
      running = null;
    }
    final DownloadTask next = QUEUE.poll();
    if (next != null) {
      enqueue(next);
    }
  }
}
