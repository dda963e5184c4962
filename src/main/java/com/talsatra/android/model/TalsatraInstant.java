package com.talsatra.android.model;

import javax.inject.Inject;

/**
 * The app's clock, injected where a screen needs the current time. Its callers are not in the
 * tree yet, so it declares no members of its own yet.
 */
public class TalsatraInstant {

  @Inject
  public TalsatraInstant() {
  }
}
