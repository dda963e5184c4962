/*
 * Sets up a TalsatraTabListFragment through Dagger. Each call to injectMembers asks three
 * providers for values and hands them to the static setters of
 * OfflineAwareListFragment_MembersInjector. It then passes the fourth provider, still unresolved,
 * to the fragment's own field. The providers are fixed at construction, so one injector can fill
 * many fragments.
 */
package com.talsatra.android.ui.fragments;

import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.receivers.NetworkChangeReceiver;
import com.talsatra.android.ui.ActivityLock;
import com.talsatra.android.ui.tasks.LoadListAvatarsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injectable fields of a TalsatraTabListFragment: those of OfflineAwareListFragment,
 * then its own. Subclass injectors call the public static setter below for the field this class
 * declares.
 */
public final class TalsatraTabListFragment_MembersInjector<T> implements MembersInjector<TalsatraTabListFragment<T>> {
  private final Provider<NetworkChangeReceiver> receiverProvider;

  private final Provider<SessionManager> sessionProvider;

  private final Provider<ActivityLock> lockProvider;

  /**
   * Kept as a provider and never resolved here; it is stored in the fragment as it is.
   */
  private final Provider<LoadListAvatarsHelper> loadEntryAvatarTaskProvider;

  public TalsatraTabListFragment_MembersInjector(Provider<NetworkChangeReceiver> receiverProvider,
      Provider<SessionManager> sessionProvider, Provider<ActivityLock> lockProvider,
      Provider<LoadListAvatarsHelper> loadEntryAvatarTaskProvider) {
    this.receiverProvider = receiverProvider;
    this.sessionProvider = sessionProvider;
    this.lockProvider = lockProvider;
    this.loadEntryAvatarTaskProvider = loadEntryAvatarTaskProvider;
  }

  /**
   * Static factory with the same arguments as the constructor, for callers that want the
   * MembersInjector type.
   */
  public static <T> MembersInjector<TalsatraTabListFragment<T>> create(
      Provider<NetworkChangeReceiver> receiverProvider, Provider<SessionManager> sessionProvider,
      Provider<ActivityLock> lockProvider, Provider<LoadListAvatarsHelper> loadEntryAvatarTaskProvider) {
    return new TalsatraTabListFragment_MembersInjector<T>(receiverProvider, sessionProvider, lockProvider, loadEntryAvatarTaskProvider);
  }

  @Override
  public void injectMembers(TalsatraTabListFragment<T> instance) {
    // The superclass fields are filled before this class's own. get() is called on each of these
    // three providers every time injectMembers runs.
    OfflineAwareListFragment_MembersInjector.injectReceiver(instance, receiverProvider.get());
    OfflineAwareListFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    OfflineAwareListFragment_MembersInjector.injectLock(instance, lockProvider.get());
    // Unlike the three lines above, there is no get() call here, because the field's type is
    // Provider itself.
    injectLoadEntryAvatarTaskProvider(instance, loadEntryAvatarTaskProvider);
  }

  /**
   * Takes the provider itself: the fragment asks it for a helper when it needs one.
   */
  public static <T> void injectLoadEntryAvatarTaskProvider(TalsatraTabListFragment<T> instance,
      Provider<LoadListAvatarsHelper> loadEntryAvatarTaskProvider) {
    // Writes the field directly. This works because the field has no access modifier and this
    // class is in the same package.
    instance.loadEntryAvatarTaskProvider = loadEntryAvatarTaskProvider;
  }
}
