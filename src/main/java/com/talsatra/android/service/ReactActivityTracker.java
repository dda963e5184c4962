package com.talsatra.android.service;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Counts the React screens that the app has started in this process.
 */
@Singleton
public class ReactActivityTracker {

  private final AtomicInteger startedReactActivities = new AtomicInteger();

  @Inject
  public ReactActivityTracker() {
  }

  public int increment() {
    return startedReactActivities.incrementAndGet();
  }
}
