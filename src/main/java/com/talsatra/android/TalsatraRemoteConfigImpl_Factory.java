/*
 * Creates a new TalsatraRemoteConfigImpl on every get, pulling one FirebaseRemoteConfig and one
 * RemoteConfigLogger from its providers each time. newInstance does the same construction from
 * values already in hand.
 */
package com.talsatra.android;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds TalsatraRemoteConfigImpl from a FirebaseRemoteConfig and a RemoteConfigLogger, and caches
 * nothing itself.
 */
public final class TalsatraRemoteConfigImpl_Factory implements Factory<TalsatraRemoteConfigImpl> {
  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  private final Provider<RemoteConfigLogger> remoteConfigLoggerProvider;

  public TalsatraRemoteConfigImpl_Factory(
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<RemoteConfigLogger> remoteConfigLoggerProvider) {
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
    this.remoteConfigLoggerProvider = remoteConfigLoggerProvider;
  }

  /**
   * Java evaluates arguments left to right, so the Firebase provider is asked before the logger
   * provider, and if the first throws, the second is never called.
   */
  @Override
  public TalsatraRemoteConfigImpl get() {
    return newInstance(firebaseRemoteConfigProvider.get(), remoteConfigLoggerProvider.get());
  }

  public static TalsatraRemoteConfigImpl_Factory create(
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<RemoteConfigLogger> remoteConfigLoggerProvider) {
    return new TalsatraRemoteConfigImpl_Factory(firebaseRemoteConfigProvider, remoteConfigLoggerProvider);
  }

  /**
   * Builds directly from ready values with no provider involved, and passes both arguments through
   * unchecked.
   */
  public static TalsatraRemoteConfigImpl newInstance(FirebaseRemoteConfig firebaseRemoteConfig,
      RemoteConfigLogger remoteConfigLogger) {
    return new TalsatraRemoteConfigImpl(firebaseRemoteConfig, remoteConfigLogger);
  }
}
