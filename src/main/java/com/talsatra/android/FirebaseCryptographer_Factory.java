/*
 * Turns a KeyPairProvider provider into FirebaseCryptographer objects: create() wraps the
 * provider, and get() resolves it and hands the result to newInstance(), which calls the
 * constructor directly.
 */
package com.talsatra.android;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for FirebaseCryptographer. get() builds a new instance on every call.
 */
public final class FirebaseCryptographer_Factory implements Factory<FirebaseCryptographer> {
  private final Provider<KeyPairProvider> keyPairProvider;

  public FirebaseCryptographer_Factory(Provider<KeyPairProvider> keyPairProvider) {
    this.keyPairProvider = keyPairProvider;
  }

  @Override
  public FirebaseCryptographer get() {
    // The provider is resolved again on each call, so whether every instance shares one
    // KeyPairProvider depends on the provider passed in.
    return newInstance(keyPairProvider.get());
  }

  public static FirebaseCryptographer_Factory create(Provider<KeyPairProvider> keyPairProvider) {
    return new FirebaseCryptographer_Factory(keyPairProvider);
  }

  public static FirebaseCryptographer newInstance(KeyPairProvider keyPairProvider) {
    return new FirebaseCryptographer(keyPairProvider);
  }
}
