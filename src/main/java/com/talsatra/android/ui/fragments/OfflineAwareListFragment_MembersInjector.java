/*
 * Writes the three fields that OfflineAwareListFragment declares for injection, so those fields
 * must stay non-private and reachable from this package. injectMembers calls get once per fragment
 * on each provider, in the order receiver, session, lock, and passes each result to the matching
 * setter.
 */
package com.talsatra.android.ui.fragments;

import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.receivers.NetworkChangeReceiver;
import com.talsatra.android.ui.ActivityLock;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injectable fields of an OfflineAwareListFragment. Subclass injectors call the public
 * static setters below for the fields this class declares.
 */
public final class OfflineAwareListFragment_MembersInjector implements MembersInjector<OfflineAwareListFragment> {
  private final Provider<NetworkChangeReceiver> receiverProvider;

  private final Provider<SessionManager> sessionProvider;

  private final Provider<ActivityLock> lockProvider;

  public OfflineAwareListFragment_MembersInjector(Provider<NetworkChangeReceiver> receiverProvider,
      Provider<SessionManager> sessionProvider, Provider<ActivityLock> lockProvider) {
    this.receiverProvider = receiverProvider;
    this.sessionProvider = sessionProvider;
    this.lockProvider = lockProvider;
  }

  public static MembersInjector<OfflineAwareListFragment> create(
      Provider<NetworkChangeReceiver> receiverProvider, Provider<SessionManager> sessionProvider,
      Provider<ActivityLock> lockProvider) {
    return new OfflineAwareListFragment_MembersInjector(receiverProvider, sessionProvider, lockProvider);
  }

  @Override
  public void injectMembers(OfflineAwareListFragment instance) {
    // If a provider throws, injection stops there and the later fields stay null.
    injectReceiver(instance, receiverProvider.get());
    injectSession(instance, sessionProvider.get());
    injectLock(instance, lockProvider.get());
  }

  /**
   * Plain field writes with no null check. The fragment's onResume reads the connectivity through
   * receiver, so receiver must be set before the fragment is shown.
   */
  public static void injectReceiver(OfflineAwareListFragment instance, NetworkChangeReceiver receiver) {
    instance.receiver = receiver;
  }

  public static void injectSession(OfflineAwareListFragment instance, SessionManager session) {
    instance.session = session;
  }

  public static void injectLock(OfflineAwareListFragment instance, ActivityLock lock) {
    instance.lock = lock;
  }
}
